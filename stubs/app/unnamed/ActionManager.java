/*
 * Stand-in for a piece of the Tapjoy offer-wall SDK (no registry serves it): start() would show
 * Tapjoy's offer wall; here the wall has no offers, so it only logs.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

final class ActionManager {
    ActionManager(Context context) {
    }

    void start() {
        Log.i("TapjoyConnect", "no offers");
    }
}
