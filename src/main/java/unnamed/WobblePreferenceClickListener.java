/*
 * On a preference click, asks the billing object from the held preferences to show its offers,
 * passing the preferences and false, then reports the click handled.
 */
package unnamed;

import android.preference.Preference;

import com.dravadex.android.wobble.preferences.WobblePreferences;

public final class WobblePreferenceClickListener implements Preference.OnPreferenceClickListener {
	private WobblePreferences preferences;

	public WobblePreferenceClickListener(WobblePreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		WobblePreferences.getBilling(preferences).showOffers(preferences, false);
		return true;
	}
}
