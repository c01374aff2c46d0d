/*
 * Stand-in for the Mobclix ad SDK (no registry serves it): its start-up call. It contacts no ad
 * server.
 */
package com.mobclix.android.sdk;

import android.app.Activity;

public final class Mobclix {
    private static boolean started;

    private Mobclix() {
    }

    /** Starts the SDK for the app; later calls do nothing. */
    public static synchronized void a(Activity activity) {
        started = true;
    }
}
