/*
 * Blocks for about three seconds, then calls com.paypal.android.MEP.a.e.b().b() and passes the
 * session's PayKey and PaymentExecStatus values to PayPalActivity.a().a.
 */
package unnamed;

import com.paypal.android.MEP.PayPalActivity;

public final class PaymentExecutionWaiter implements Runnable {

	public final void run() {
		float seconds = 0.0f;
		long lastTime = System.currentTimeMillis();

		while (seconds < 3.0f) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}

			long currentTime = System.currentTimeMillis();
			// Adds measured wall-clock time rather than counting sleeps, so an interrupted or long
			// sleep still ends the loop after roughly three seconds.
			seconds += (currentTime - lastTime) / 1000.0f;
			lastTime = currentTime;
		}

		com.paypal.android.MEP.a.e.b().b();

		PayPalActivity.a().a(
				(String) PayPalSession.getInstance().get("PayKey"),
				(String) PayPalSession.getInstance().get(
						"PaymentExecStatus"), true);
	}
}
