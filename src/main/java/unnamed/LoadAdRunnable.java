/*
 * Wraps one call to the banner's d method as a Runnable; it does nothing when getBannerAd returns
 * null.
 */
package unnamed;

/**
 * Creates the Mobclix banner on the UI thread and requests an ad for it.
 */
final class LoadAdRunnable implements Runnable {
    private final AdsManager owner;

    LoadAdRunnable(AdsManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        com.mobclix.android.sdk.MobclixMMABannerXLAdView banner = owner.getBannerAd();
        if (banner != null) {
            banner.d();
        }
    }
}
