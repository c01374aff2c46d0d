/*
 * Routes broadcast intents to static PayPalActivity calls by testing which of four PayPalActivity
 * string constants the action contains. The first match wins; other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.paypal.android.MEP.PayPalActivity;

public final class PayPalActionReceiver extends BroadcastReceiver {

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.indexOf(PayPalActivity.h) != -1) {
			// Parses the characters after the constant's length as an integer index; a non-numeric
			// tail throws NumberFormatException.
			int index = Integer.parseInt(action.substring(PayPalActivity.h.length()));
			PayPalActivity.a(PayPalActivity.d(), index);
		} else if (action.indexOf(PayPalActivity.i) != -1) {
			PayPalActivity.a(PayPalActivity.d());
		} else if (action.indexOf(PayPalActivity.j) != -1) {
			int index = Integer.parseInt(action.substring(PayPalActivity.j.length()));
			PayPalActivity.b(PayPalActivity.d(), index);
		} else if (action.indexOf(PayPalActivity.k) != -1) {
			PayPalActivity.b(PayPalActivity.d());
		}
	}

}
