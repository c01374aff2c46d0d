/*
 * Stand-in for a piece of the Tapjoy offer-wall SDK (no registry serves it): keeps the app id and
 * the user id that TapjoyConnect hands it; nothing is sent anywhere.
 */
package unnamed;

import android.content.Context;

final class TapjoyInit {
    static String appId;
    static String identifier;

    static void init(Context context, String appId, String secretKey) {
        TapjoyInit.appId = appId;
    }

    static void setIdentifier(String id) {
        identifier = id;
    }
}
