/*
 * Keeps a LicenceInfo in a private preferences file named LICENCE_INFO, read and written through
 * EncodedPreferences using the given PreferenceEncoder. getInfo loads it lazily once and then
 * returns the cached object; setInfo replaces it and writes it straight back. Separate static
 * helpers keep per-activity boolean flags in each activity's own preferences, keyed by canonical
 * class name plus flag name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public final class LicenceStore {

    private static final String LICENCE_PREFERENCES = "LICENCE_INFO";

    private LicenceInfo info;
    private PreferenceEncoder settings;

    public LicenceStore() {
    }

    public LicenceStore(PreferenceEncoder settings) {
        this.settings = settings;
    }

    /**
     * The same instance is returned on later calls, and changes made to it are stored only when it
     * is passed to setInfo.
     */
    public final LicenceInfo getInfo(Context context) {
        if (info == null) {
            loadInfo(context);
        }

        return info;
    }

    public final void setInfo(Context context, LicenceInfo info) {
        this.info = info;
        saveInfo(context);
    }

	private void loadInfo(Context context) {

		SharedPreferences preferences = context.getSharedPreferences(LICENCE_PREFERENCES, Context.MODE_PRIVATE);
		EncodedPreferences prefs = new EncodedPreferences(preferences, settings);

		info = new LicenceInfo();

		// state is stored as an int code and mapped back through LicenceState.fromCode; saveInfo
		// writes it through LicenceState.getCode.
		info.state = LicenceState.fromCode(prefs.getInt("state"));
		info.licenceCode = prefs.getString("licenceCode");
		info.transactionId = prefs.getString("transactionId");
		info.message = prefs.getString("message");
		info.ownerName = prefs.getString("ownerName");

		// Dates are stored as epoch milliseconds and restored only when their key exists;
		// otherwise they stay null.
		info.verificationDate = prefs.contains("verificationDate") ? new Date(prefs.getLong("verificationDate")) : null;
		info.createDate = prefs.contains("createDate") ? new Date(prefs.getLong("createDate")) : null;
		info.lastSynced = prefs.contains("lastSynced") ? new Date(prefs.getLong("lastSynced")) : null;
	}

    private void saveInfo(Context context) {

        SharedPreferences preferences = context.getSharedPreferences(LICENCE_PREFERENCES, Context.MODE_PRIVATE);
		EncodedPreferences prefs = new EncodedPreferences(preferences, settings);

        prefs.put("state", LicenceState.getCode(info.state));
        prefs.put("licenceCode", info.licenceCode);
        prefs.put("transactionId", info.transactionId);
        prefs.put("message", info.message);
        prefs.put("ownerName", info.ownerName);

        // A null date writes nothing for its key.
        if (info.verificationDate != null) {
            prefs.put("verificationDate", info.verificationDate.getTime());
        }

        if (info.createDate != null) {
            prefs.put("createDate", info.createDate.getTime());
        }

        if (info.lastSynced != null) {
            prefs.put("lastSynced", info.lastSynced.getTime());
        }

        prefs.commit();

    }

	/**
	 * Returns whether the flag was already set, and sets it if not, so only the first call for an
	 * activity class and flag returns false. Keys look like a.b.Main_#_activityRun.
	 */
	private static boolean checkAndMarkFlag(Activity activity, String flag) {

		final SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		String key = activity.getClass().getCanonicalName() + "_#_" + flag;
		boolean result = preferences.contains(key);
		if (!result) {

			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(key, true);
			editor.commit();

		}

		return result;
	}

	/**
	 * True exactly once per activity class, on the first call, because the check also marks the
	 * flag.
	 */
	public static boolean isFirstRun(Activity a) {
		return !checkAndMarkFlag(a, "activityRun");
	}

	/**
	 * Always writes the flag, then tells backup that the package's data changed.
	 */
	public static void setFlag(Activity a, String flag) {
		SharedPreferences pref = a.getPreferences(Context.MODE_PRIVATE);
		String key = a.getClass().getCanonicalName() + "_#_" + flag;

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, true);
        editor.commit();

        BackupHelper.getInstance().notifyDataChanged(a);
	}

	/**
	 * Only the key's presence counts; the stored boolean is never read.
	 */
	public static boolean hasFlag(Activity a, String flag) {
		return a.getPreferences(Context.MODE_PRIVATE).contains(a.getClass().getCanonicalName() + "_#_" + flag);
	}
}
