/*
 * Starts cache clearing when the clear-cache preference is tapped, and keeps the running
 * ClearCacheTask in the preferences screen's task field.
 */
package unnamed;

import android.preference.Preference;

import com.dravadex.android.wobble.preferences.WobblePreferences;

public final class CachePreferenceClickListener implements Preference.OnPreferenceClickListener
{
    final WobblePreferences preferences;

    public CachePreferenceClickListener(WobblePreferences preferences)
    {
        this.preferences = preferences;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        preferences.task = new ClearCacheTask(this);
        preferences.task.execute(new Void[0]);
        // True reports the click as handled.
        return true;
    }
}
