/*
 * Handles the analytics opt-out toggle: each change is logged with 1 for on or 0 for off.
 * Switching it on disables the analytics service only after claimYearlyReward("DISABLE_ANALYTICS")
 * succeeds, while switching it off re-enables the service with no billing check.
 */
package unnamed;

import android.preference.Preference;

import com.dravadex.android.wobble.preferences.WobblePreferences;

public final class AnalyticsPreferenceChangeListener implements Preference.OnPreferenceChangeListener
{
    private WobblePreferences preferences;

    public AnalyticsPreferenceChangeListener(WobblePreferences preferences)
    {
        this.preferences = preferences;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue)
    {
        WobblePreferences.getEventManager(preferences).trackEvent("WobblePreferences", "disableAdnalytics", null, ((Boolean) newValue ? 1 : 0));
        if (((Boolean) newValue).booleanValue())
            if (!WobblePreferences.getBilling(preferences).claimYearlyReward("DISABLE_ANALYTICS", preferences))
            {
                WobblePreferences.getBilling(preferences).showOffers(preferences, true);
                // Rejecting the change leaves the stored value as it was, so analytics stays
                // enabled while offers are on screen.
                return false;
            } else
                AnalyticsService.createInstance(preferences.getApplicationContext()).disable();
         else
                AnalyticsService.createInstance(preferences.getApplicationContext()).enable();

        return true;
    }
}
