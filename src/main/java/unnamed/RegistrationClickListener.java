/*
 * On a preference click, shows dialog 1 unless the billing object reports unlimited credits. It
 * returns true in both cases, so the click always counts as handled.
 */
package unnamed;

import android.preference.Preference;

import com.dravadex.android.wobble.preferences.WobblePreferences;

public final class RegistrationClickListener implements Preference.OnPreferenceClickListener {
	private WobblePreferences preferences;

	public RegistrationClickListener(WobblePreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		WobblePreferences wobblepreferences = preferences;
		if (!WobblePreferences.getBilling(wobblepreferences).hasUnlimitedCredits())
		{
			preferences.showDialog(1);
		}
		return true;
	}
}
