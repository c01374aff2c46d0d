/*
 * Stand-in for the Mobclix ad SDK (no registry serves it): the members that the SDK pieces in
 * unnamed/ call, so that they compile and run. It fetches, shows and tracks no ads.
 */
package com.mobclix.android.sdk;

public class MobclixInstrumentation {
    /** The group of ad-response timings. */
    public static final String b = "adview";

    /** Starts timing a step; returns its id. */
    public String a(String parent, String group) {
        return parent + "/" + group;
    }

    public String b(String parent, String step) {
        return parent + "/" + step;
    }

    /** Records a value under a step. */
    public void a(String value, String name, String step) {
    }

    /** Ends a step; returns its parent. */
    public String c(String step) {
        int end = step.lastIndexOf('/');
        return end < 0 ? step : step.substring(0, end);
    }

    /** Ends a group. */
    public void b(String group) {
    }
}
