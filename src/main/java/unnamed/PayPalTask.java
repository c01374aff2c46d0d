/*
 * Loads AppSettings off the UI thread and then starts a donation. onPreExecute shows dialog 3, and
 * doInBackground reuses AppSettings.get() or creates settings from the application id string.
 * onPostExecute acts only if the activity is not finishing and settings exist: it closes dialog 3
 * and calls Vertex.startDonation.
 */
package unnamed;

import android.os.AsyncTask;

import com.dravadex.android.wobble2.R;

final class PayPalTask extends AsyncTask
{
	private LicencePanelListener listener;
	
	PayPalTask(LicencePanelListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected final Object doInBackground(Object[] objects) {
		return fetchPayPal();
	}
	
	@Override
	protected final void onPostExecute(Object obj) {
		onSettingsReady((AppSettings) obj);
	}
	
	@Override
	protected final void onPreExecute() {
		listener.activity.showDialog(3);
	}
	
	private AppSettings fetchPayPal() {
		AppSettings settings = AppSettings.get();
		if (settings == null) {
			settings = AppSettings.create(listener.activity, listener.activity.getString(R.string.PayPalApplicationID));
		}
		return settings;
	}

	private void onSettingsReady(AppSettings sttg) {
		if (!listener.activity.isFinishing() && sttg != null) {
			try {
				// dismissDialog throws IllegalArgumentException when dialog 3 is not being
				// managed. The error is ignored so the donation still starts.
				listener.activity.dismissDialog(3);
			} catch (IllegalArgumentException e) {
				
			}
			Vertex.startDonation(this.listener.activity, sttg);
		}
	}
}
