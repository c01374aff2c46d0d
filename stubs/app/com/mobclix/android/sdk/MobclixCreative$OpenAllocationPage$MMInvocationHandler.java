/*
 * Stand-in for the Mobclix ad SDK (no registry serves it): the members that the SDK pieces in
 * unnamed/ call, so that they compile and run. It fetches, shows and tracks no ads.
 */
package com.mobclix.android.sdk;

public class MobclixCreative$OpenAllocationPage$MMInvocationHandler {
    private final MobclixCreative$OpenAllocationPage page;

    public MobclixCreative$OpenAllocationPage$MMInvocationHandler(MobclixCreative$OpenAllocationPage page) {
        this.page = page;
    }

    public static MobclixCreative$OpenAllocationPage a(MobclixCreative$OpenAllocationPage$MMInvocationHandler handler) {
        return handler.page;
    }
}
