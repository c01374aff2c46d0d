package com.dravadex.android.wobble;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host setup (robolectric.properties): Activity.startActivityIfNeeded talks straight to the
 * system's task manager, which Robolectric does not have, so no activity would start. Here it
 * starts the activity as startActivityForResult does.
 */
@Implements(Activity.class)
public class HostShadowActivity extends ShadowActivity {
    @RealObject
    private Activity realActivity;

    @Implementation
    protected boolean startActivityIfNeeded(Intent intent, int requestCode) {
        realActivity.startActivityForResult(intent, requestCode);
        return true;
    }
}
