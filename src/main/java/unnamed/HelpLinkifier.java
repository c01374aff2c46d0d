/*
 * Turns each help/ followed by non-space text in a TextView into a link made of urlPrefix plus the
 * text after help/; for example, help/editing links to urlPrefix followed by editing.
 */
package unnamed;

import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Pattern;

public final class HelpLinkifier {

    public static final Pattern helpPattern = Pattern.compile("help/([^ ]*)");

    private static Linkify.MatchFilter matchFilter = new AcceptAllMatchFilter();

    private static Linkify.TransformFilter transformFilter = new HelpUrlTransformFilter();

    public static void linkHelp(TextView view, String urlPrefix) {
        Linkify.addLinks(view, helpPattern, urlPrefix, matchFilter, transformFilter);
    }
}
