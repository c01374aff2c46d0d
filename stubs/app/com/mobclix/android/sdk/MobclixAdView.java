/*
 * Stand-in for the Mobclix ad SDK (no registry serves it): the members that the SDK pieces in
 * unnamed/ call, so that they compile and run. It fetches, shows and tracks no ads.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.JsonDocument;

public class MobclixAdView extends FrameLayout {
    /** When each placement last acted without a touch. */
    public static final HashMap<String, Long> k = new HashMap<String, Long>();

    public Handler a = new Handler();
    public boolean b;
    public String c = "";
    public int f = -1;
    public int g = -1;
    public boolean h;
    public boolean i;
    public int j;
    public String m = "";
    public final HashSet<MobclixAdViewListener> q = new HashSet<MobclixAdViewListener>();
    public MobclixCreative u;
    public MobclixCreative v;
    public String x;
    public JsonDocument y;
    /** The slot the creative's web view sits in. */
    public Slot A;
    private final MobclixInstrumentation instrumentation = new MobclixInstrumentation();
    private long refreshTime;

    public MobclixAdView(Context context) {
        super(context);
        A = new Slot(context);
    }

    /** The refresh time set by the app, 0 for none. */
    public static int a(MobclixAdView view) {
        return (int) view.refreshTime;
    }

    public static MobclixInstrumentation b(MobclixAdView view) {
        return view.instrumentation;
    }

    /** Whether the creative was asked for by a touch. */
    public boolean a() {
        return false;
    }

    /** Drops the current creative after the error. */
    public void a(String error) {
        u = null;
    }

    /** Requests the next ad: there is none. */
    public void e() {
    }

    public void setAllowAutoplay(boolean allow) {
    }

    public void setRichMediaRequiresUserInteraction(boolean requires) {
    }

    public void setRefreshTime(long time) {
        refreshTime = time;
    }

    public static class Slot extends FrameLayout {
        public boolean a;
        public boolean b;

        public Slot(Context context) {
            super(context);
        }
    }
}
