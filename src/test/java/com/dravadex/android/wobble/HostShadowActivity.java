/*
 * Each @Implementation method replaces the Activity method with the same signature for every
 * activity under test. startActivityIfNeeded is answered in place, while the four dialog methods
 * forward to Activity's own code through the PlatformDialogs reflector.
 */
package com.dravadex.android.wobble;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host setup (robolectric.properties), so that activities behave here as on a device:
 * Activity.startActivityIfNeeded talks straight to the system's task manager, which Robolectric
 * does not have, so here it starts the activity as startActivityForResult does; and managed
 * dialogs are created, prepared on every show and dismissed by the platform's own code, not by
 * Robolectric's simplified copy (which prepares a dialog before its views exist, and only once).
 */
@Implements(Activity.class)
public class HostShadowActivity extends ShadowActivity {
    /**
     * The activity this shadow belongs to; every forwarded call is made on it.
     */
    @RealObject
    private Activity realActivity;

    @Implementation
    protected boolean startActivityIfNeeded(Intent intent, int requestCode) {
        // Always returns true. The intent goes through startActivityForResult, so it lands where
        // other started activities do and tests can read it the same way.
        realActivity.startActivityForResult(intent, requestCode);
        return true;
    }

    @Implementation
    @Override
    protected void showDialog(int id) {
        // Passes null args, matching what the one-argument platform method passes.
        reflector(PlatformDialogs.class, realActivity).showDialog(id, null);
    }

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        return reflector(PlatformDialogs.class, realActivity).showDialog(id, args);
    }

    @Implementation
    @Override
    protected void dismissDialog(int id) {
        reflector(PlatformDialogs.class, realActivity).dismissDialog(id);
    }

    @Implementation
    @Override
    protected void removeDialog(int id) {
        reflector(PlatformDialogs.class, realActivity).removeDialog(id);
    }

    @ForType(Activity.class)
    interface PlatformDialogs {
        @Direct
        boolean showDialog(int id, Bundle args);

        @Direct
        void dismissDialog(int id);

        @Direct
        void removeDialog(int id);
    }
}
