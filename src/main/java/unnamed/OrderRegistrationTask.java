/*
 * Redeems one order code away from the UI thread and reports the result. doInBackground gives the
 * single code to the billing object's redeemCode. onPostExecute runs back on the UI thread: a
 * false result shows a long not-registered toast, and then dialog 2, opened by
 * OrderDialogClickListener, is dismissed.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dravadex.android.wobble.preferences.WobblePreferences;
import com.dravadex.android.wobble2.R;

final class OrderRegistrationTask extends AsyncTask {
	private OrderDialogClickListener listener;

	OrderRegistrationTask(OrderDialogClickListener orderdialogclicklistener) {
		super();
		listener = orderdialogclicklistener;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		String as[] = {(String) aobj[0]};
		return register(as);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Boolean boolean1 = (Boolean)obj;
		showResult(boolean1);
	}

	private Boolean register(String as[]) {
		OrderDialogClickListener orderdialogclicklistener = listener;
		String s = as[0];
		return WobblePreferences.getBilling(orderdialogclicklistener.preferences).redeemCode(s);
	}

	private void showResult(Boolean boolean1) {
		if (!boolean1.booleanValue())
		{
			Toast toast = Toast.makeText(listener.preferences, listener.preferences.getString(R.string.not_registered), 1);
			toast.show();
		}
		try
		{
			listener.preferences.dismissDialog(2);
			return;
		}
		catch (IllegalArgumentException e) {
			return;
		}
	}
}
