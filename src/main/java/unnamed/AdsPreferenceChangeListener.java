/*
 * Handles the ad-removal toggle: each change is logged as an event with value 1 for on or 0 for
 * off, and switching it on is accepted only when claimDailyReward("ads-disabled") succeeds.
 */
package unnamed;

import android.preference.Preference;

import com.dravadex.android.wobble.preferences.WobblePreferences;

public final class AdsPreferenceChangeListener implements Preference.OnPreferenceChangeListener
{
    private WobblePreferences preferences;

    public AdsPreferenceChangeListener(WobblePreferences preferences)
    {
        this.preferences = preferences;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue)
    {
        WobblePreferences.getEventManager(preferences).trackEvent("WobblePreferences", "disableAds", null, ((Boolean) newValue ? 1 : 0));
        if (((Boolean) newValue).booleanValue())
            if (!(WobblePreferences.getBilling(preferences)).claimDailyReward("ads-disabled", preferences))
            {
                (WobblePreferences.getBilling(preferences)).showOffers(preferences, true);
                // Returning false makes the preference framework reject the change, so the toggle
                // stays off while the offers are shown.
                return false;
            }

        return true;
    }

}
