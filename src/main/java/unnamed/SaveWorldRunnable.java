/*
 * Defers one call to the application's saveWorld, passing the application's own world and save
 * flag, until something runs it.
 */
package unnamed;

import com.dravadex.android.wobble.WobbleApplication;

public final class SaveWorldRunnable implements Runnable {
	private WobbleApplication application;

	public SaveWorldRunnable(WobbleApplication app) {
		this.application = app;		
	}
	
	/**
	 * Reads world and saveRequested when run, not when constructed.
	 */
	@Override
	public void run() {
		application.saveWorld(application.world, application.saveRequested);
	}
}
