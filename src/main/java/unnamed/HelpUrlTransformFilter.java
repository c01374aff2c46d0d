/*
 * Strips the leading help/ from matched link text, so help/crop becomes crop; text that does not
 * fully match stays unchanged.
 */
package unnamed;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class HelpUrlTransformFilter implements Linkify.TransformFilter {
    public final String transformUrl(final Matcher match, String url) {
        Matcher m = HelpLinkifier.helpPattern.matcher(url);
        if (m.matches()) {
            return m.group(1);
        }
        return url;
    }
}
