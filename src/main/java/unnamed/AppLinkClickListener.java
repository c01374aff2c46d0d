/*
 * Opens the licence screen when the preference is clicked, using the held WobblePreferences as the
 * Context, and returns true so the click counts as handled.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;

import com.dravadex.android.wobble.preferences.WobblePreferences;

public final class AppLinkClickListener implements Preference.OnPreferenceClickListener {
	private WobblePreferences preferences;

	public AppLinkClickListener(WobblePreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		LicenceManager.openLicenceScreen((Context) preferences);
		return true;
	}
}
