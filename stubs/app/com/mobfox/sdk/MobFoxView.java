/*
 * Stand-in for the MobFox ad SDK (no registry serves it): a banner view, with the members the SDK
 * pieces in unnamed/ call. It requests nothing: once attached it reports a failed load (no ad is
 * had here), as the real banner does without a network.
 */
package com.mobfox.sdk;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import unnamed.AdConfig;
import unnamed.AdEnvironment;
import unnamed.AdListener;
import unnamed.AdResponse;

public class MobFoxView extends FrameLayout {
    private final String publisherId;
    private final AdEnvironment mode;
    private AdListener listener;
    private boolean paused;
    private AdResponse response;
    private final AdConfig config = new AdConfig();
    /** Posts the shown ad's swap, b, on the UI thread. */
    public final Handler a = new Handler();
    public final Runnable b = new Runnable() {
        public void run() {
        }
    };

    public MobFoxView(Context context, String publisherId, AdEnvironment mode) {
        super(context);
        this.publisherId = publisherId;
        this.mode = mode;
    }

    public void setBannerListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            public void run() {
                if (listener != null && !paused) listener.onAdFailed();
            }
        });
    }

    /** Loads the next ad. */
    public static void a(MobFoxView view) {
    }

    public static void a(MobFoxView view, AdResponse response) {
        view.response = response;
    }

    /** The last ad response, or null. */
    public static AdResponse c(MobFoxView view) {
        return view.response;
    }

    /** The request settings. */
    public static AdConfig d(MobFoxView view) {
        return view.config;
    }

    public static AdListener e(MobFoxView view) {
        return view.listener;
    }

    /** A request ended. */
    public static void f(MobFoxView view) {
    }

    /** Refreshes the banner. */
    public void b() {
    }

    /** Pauses the banner. */
    public void c() {
        paused = true;
    }

    /** Resumes the banner. */
    public void d() {
        paused = false;
    }
}
