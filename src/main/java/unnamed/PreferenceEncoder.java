/*
 * Two-way contract: a value passed through encode and then decode with the same key comes back
 * unchanged.
 */
package unnamed;

/**
 * Turns a stored value into text that can't be read or moved to another key or device, and back.
 */
public interface PreferenceEncoder {
    String encode(String key, String value);

    /** Throws when the text was not made by encode for this key. */
    String decode(String key, String encoded) throws Exception;
}
