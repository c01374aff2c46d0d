/*
 * Stand-in for the Mobclix ad SDK (no registry serves it): the members that the SDK pieces in
 * unnamed/ call, so that they compile and run. It fetches, shows and tracks no ads.
 */
package com.mobclix.android.sdk;

import android.view.View;

import unnamed.ExpandedAdLayout;

public class MobclixJavascriptInterface {
    public View a;
    public ExpandedAdLayout expandedLayout;
    public boolean fullscreen;

    public void adDidDisplay() {
    }

    public void adWillContract() {
    }

    public void reset() {
    }

    public void checkPermissionsForUserInteraction(String action, String callback) {
    }
}
