/*
 * Opens the LibraryPreferences screen when its preference is tapped. It starts an explicit intent,
 * built with the application context, from the preferences activity and reports the click as
 * handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.dravadex.android.wobble.preferences.WobblePreferences;
import com.dravadex.wobble.library.LibraryPreferences;

public final class LibraryPreferenceClickListener implements Preference.OnPreferenceClickListener
{
    private WobblePreferences preferences;

    public LibraryPreferenceClickListener(WobblePreferences preferences)
    {
        this.preferences = preferences;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        preferences.startActivity(new Intent(preferences.getApplicationContext(), LibraryPreferences.class));
        return true;
    }
}
