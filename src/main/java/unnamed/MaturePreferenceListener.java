/*
 * Rejects choosing content rating 3 when the mature_allowed string reads "false", and shows a
 * toast. Any other choice updates the preference summary and is accepted.
 */
package unnamed;

import android.preference.Preference;
import android.widget.Toast;

import com.dravadex.android.wobble2.R;
import com.dravadex.wobble.library.LibraryPreferences;

public final class MaturePreferenceListener implements Preference.OnPreferenceChangeListener {

    private LibraryPreferences preferences;

    public MaturePreferenceListener(LibraryPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if("false".equals(preferences.getString(R.string.mature_allowed)) && "3".equals(newValue)) {
            Toast.makeText(preferences, R.string.mature_not_allowed, Toast.LENGTH_LONG).show();
            // Returning false keeps the previous preference value.
            return false;
        }
        else {
            preferences.updateSummary((String) newValue);
            return true;
        }
    }
}
