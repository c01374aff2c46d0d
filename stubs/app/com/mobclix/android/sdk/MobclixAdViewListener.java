/*
 * Stand-in for the Mobclix ad SDK (no registry serves it): what a banner tells its listener.
 */
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
    /** The ad failed to load with this error code. */
    void a(int error);

    /** An ad loaded. */
    void e();

    /** Keywords for the ad request. */
    String f();

    /** A query for the ad request. */
    String g();

    /** The ad was clicked. */
    void h();

    /** An allocation page should open; false when the listener does not handle it. */
    boolean b(int allocation);
}
