/*
 * Stand-in for a piece of the Tapjoy offer-wall SDK (no registry serves it): TapjoyConnect
 * creates it at init, and it reports nothing.
 */
package unnamed;

import android.content.Context;

final class EventReporter {
    EventReporter(Context context) {
    }
}
