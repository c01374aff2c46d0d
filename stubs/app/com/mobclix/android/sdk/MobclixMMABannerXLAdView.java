/*
 * Stand-in for the Mobclix ad SDK (no registry serves it): a banner view. It fetches nothing: a
 * request (d) "loads" the empty banner at once, so the app places it as it would a real ad.
 */
package com.mobclix.android.sdk;

import android.content.Context;

public class MobclixMMABannerXLAdView extends MobclixAdView {
    private boolean paused;

    public MobclixMMABannerXLAdView(Context context) {
        super(context);
    }

    public void setShouldRotate(boolean rotate) {
    }

    /** Adds a listener. */
    public void a(MobclixAdViewListener listener) {
        q.add(listener);
    }

    /** Pauses the banner. */
    public void c() {
        paused = true;
    }

    /** Requests an ad. */
    public void d() {
        paused = false;
        for (final MobclixAdViewListener listener : q) {
            a.post(new Runnable() {
                public void run() {
                    listener.e();
                }
            });
        }
    }

    /** Destroys the banner. */
    public void f() {
        q.clear();
    }
}
