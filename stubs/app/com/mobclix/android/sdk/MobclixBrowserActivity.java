/*
 * Stand-in for the Mobclix ad SDK (no registry serves it): the members that the SDK pieces in
 * unnamed/ call, so that they compile and run. It fetches, shows and tracks no ads.
 */
package com.mobclix.android.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MobclixBrowserActivity extends Activity {
    /** Closes the browser when the ad asks to. */
    public final BroadcastReceiver a = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /** dp in pixels. */
    public static int a(MobclixBrowserActivity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
