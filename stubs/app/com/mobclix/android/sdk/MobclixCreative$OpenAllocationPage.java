/*
 * Stand-in for the Mobclix ad SDK (no registry serves it): the members that the SDK pieces in
 * unnamed/ call, so that they compile and run. It fetches, shows and tracks no ads.
 */
package com.mobclix.android.sdk;

import android.view.View;
import android.widget.FrameLayout;

public class MobclixCreative$OpenAllocationPage extends FrameLayout {
    public final MobclixCreative e;
    public View a;
    public String b;
    public int c;

    public MobclixCreative$OpenAllocationPage(MobclixCreative creative) {
        super(creative.getContext());
        e = creative;
    }

    public MobclixCreative b() {
        return e;
    }
}
