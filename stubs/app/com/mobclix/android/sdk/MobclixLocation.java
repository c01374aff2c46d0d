/*
 * Stand-in for the Mobclix ad SDK (no registry serves it): the members that the SDK pieces in
 * unnamed/ call, so that they compile and run. It fetches, shows and tracks no ads.
 */
package com.mobclix.android.sdk;

import android.location.Location;
import android.location.LocationManager;

public class MobclixLocation {
    public LocationManager a;
    public Listener b;
    public boolean c;
    public boolean d;

    /** Gets the last known location, or null. */
    public interface Listener {
        void a(Location location);
    }
}
