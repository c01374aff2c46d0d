/*
 * Wraps a call to updateSummaries on the held preferences in a Runnable, so it can be handed to
 * anything that takes one.
 */
package unnamed;

import com.dravadex.android.wobble.preferences.WobblePreferences;

public final class PreferencesReloadRunnable implements Runnable {
	private WobblePreferences preferences;

	public PreferencesReloadRunnable(WobblePreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final void run() {
		preferences.updateSummaries();
	}
}
