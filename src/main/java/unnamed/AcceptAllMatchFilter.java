/*
 * Linkify match filter that accepts every match, so each pattern hit becomes a link.
 */
package unnamed;

import android.text.util.Linkify;

final class AcceptAllMatchFilter implements Linkify.MatchFilter {
    public final boolean acceptMatch(CharSequence s, int start, int end) {
        return true;
    }
}
