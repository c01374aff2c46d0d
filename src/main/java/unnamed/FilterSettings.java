/*
 * Mutable settings object whose public fields callers read and change directly.
 */
package unnamed;

/**
 * What the library lists show: content rated up to contentRating (1 to 3), and only moderated
 * files when onlyModerated is set. The defaults are those of library_preferences.xml.
 */
public final class FilterSettings {
    public int contentRating = 2;
    public boolean onlyModerated = false;
}
