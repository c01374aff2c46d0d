/*
 * Writes collect in one editor from the first put until commit writes them all and drops the
 * editor. Reads go straight to the stored preferences, so they see only committed values.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * SharedPreferences whose values are stored as text through a PreferenceEncoder. A value that
 * does not decode reads as absent.
 */
public final class EncodedPreferences {
    private final SharedPreferences preferences;
    private final PreferenceEncoder encoder;
    private SharedPreferences.Editor editor;

    public EncodedPreferences(SharedPreferences preferences, PreferenceEncoder encoder) {
        this.preferences = preferences;
        this.encoder = encoder;
    }

    public final boolean contains(String key) {
        return getString(key) != null;
    }

    public final String getString(String key) {
        String encoded = preferences.getString(key, null);
        if (encoded == null) return null;
        try {
            // The key goes to the encoder with the value, so the encoding can differ by key; any
            // decoding failure gives null.
            return encoder.decode(key, encoded);
        } catch (Exception e) {
            return null;
        }
    }

    public final int getInt(String key) {
        try {
            String value = getString(key);
            // Absent, undecodable and non-numeric values all give 0, the same as a stored 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final long getLong(String key) {
        try {
            String value = getString(key);
            return value == null ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public final void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public final void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    /** A null value removes the key. */
    public final void put(String key, String value) {
        if (editor == null) editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            // Example: put("n", 5) stores encode("n", "5").
            editor.putString(key, encoder.encode(key, value));
        }
    }

    public final void commit() {
        if (editor != null) {
            // commit writes synchronously; clearing the editor makes the next put start a fresh
            // batch.
            editor.commit();
            editor = null;
        }
    }
}
