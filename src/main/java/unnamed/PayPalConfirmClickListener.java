/*
 * On click, passes the session's CorrelationId and PayKey values, the request's a and b fields,
 * and true to PayPalActivity.a().a.
 */
package unnamed;

import android.view.View;

import com.paypal.android.MEP.PayPalActivity;

public final class PayPalConfirmClickListener implements View.OnClickListener {

	private com.paypal.android.MEP.a.c request;

	public PayPalConfirmClickListener(com.paypal.android.MEP.a.c request) {
		this.request = request;
	}

	public void onClick(View v) {
		PayPalActivity.a().a(
				(String) PayPalSession.getInstance().get("CorrelationId"),
				(String) PayPalSession.getInstance().get("PayKey"),
				this.request.a, this.request.b, true);
	}
}
