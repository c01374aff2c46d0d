/*
 * Runnable that, when run, has the given application check whether ads are disabled.
 */
package unnamed;

import com.dravadex.android.wobble.WobbleApplication;

public final class DelayedInitRunnable implements Runnable {
	private WobbleApplication application;

	public DelayedInitRunnable(WobbleApplication app) {
		this.application = app;		
	}
	
	@Override
	public void run() {
		application.checkAdsDisabled();
	}
}
