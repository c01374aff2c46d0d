/*
 * Stand-in for the Mobclix ad SDK (no registry serves it): the members that the SDK pieces in
 * unnamed/ call, so that they compile and run. It fetches, shows and tracks no ads.
 */
package com.mobclix.android.sdk;

import android.os.Handler;
import android.widget.FrameLayout;

import java.util.Stack;

public class MobclixCreative extends FrameLayout {
    public final MobclixAdView a;
    public final Handler d = new Handler();
    private final Stack<Thread> loads = new Stack<Thread>();

    public MobclixCreative(MobclixAdView view, String json, boolean autoplay) {
        super(view.getContext());
        a = view;
    }

    /** Whether the creative has something to show: never. */
    public boolean a() {
        return false;
    }

    /** Counts a display without a touch. */
    public static void f(MobclixCreative creative) {
    }

    /** The creative's pending image loads. */
    public static Stack<Thread> e(MobclixCreative creative) {
        return creative.loads;
    }

    /** The creative was shown. */
    public void f() {
    }

    /** The creative was touched. */
    public void g() {
    }
}
