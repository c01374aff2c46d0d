/*
 * Runnable that shows a message as a long toast on the licence activity and then refreshes its
 * views with updateViews. Both steps need the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.dravadex.android.licence.LicenceActivity;

public final class LicenceToastRunnable implements Runnable {

	private LicenceActivity activity;
	private String message;
	
	public LicenceToastRunnable(LicenceActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	@Override
	public final void run() {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		activity.updateViews();
	}
}
