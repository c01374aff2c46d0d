/*
 * Wraps a call to the licence activity's updateViews as a Runnable.
 */
package unnamed;

import com.dravadex.android.licence.LicenceActivity;

public final class LicenceRefreshRunnable implements Runnable {

	private LicenceActivity activity;
	
	public LicenceRefreshRunnable(LicenceActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.updateViews();
	}
}
