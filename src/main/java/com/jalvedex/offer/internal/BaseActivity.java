/*
 * Activity base class that has DialogUtils dismiss this activity's dialogs on destroy.
 */
package com.jalvedex.offer.internal;

import android.app.Activity;

import unnamed.DialogUtils;

public class BaseActivity extends Activity {
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.dismissDialogsFor(this);
    }
}
