/*
 * Stand-in for the MobFox ad SDK (no registry serves it): a banner view. It requests nothing:
 * once attached it reports a failed load (no ad is had here), as the real banner does without a
 * network.
 */
package com.mobfox.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.AdEnvironment;
import unnamed.AdListener;

public class MobFoxView extends FrameLayout {
    private final String publisherId;
    private final AdEnvironment mode;
    private AdListener listener;
    private boolean paused;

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

    /** Pauses the banner. */
    public void c() {
        paused = true;
    }

    /** Resumes the banner. */
    public void d() {
        paused = false;
    }
}
