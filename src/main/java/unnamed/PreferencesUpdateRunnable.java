/*
 * Packages updateSummaries on the held preferences as a Runnable, so the summaries can be
 * refreshed by whatever later runs it.
 */
package unnamed;

import com.dravadex.android.wobble.preferences.WobblePreferences;

public final class PreferencesUpdateRunnable implements Runnable {
	private WobblePreferences preferences;

	public PreferencesUpdateRunnable(WobblePreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final void run() {
		preferences.updateSummaries();
	}
}
