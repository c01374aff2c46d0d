/*
 * Each part is checked for null, so the runnable can run when only some ads were set up.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Removes the banners once ads are turned off. The screen's own content stays where attachTo put
 * it.
 */
final class DisableAdsRunnable implements Runnable {
    private final AdsManager owner;

    DisableAdsRunnable(AdsManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.mobFoxView != null) {
            // The banner view is taken out of its parent before its own call.
            ViewGroup parent = (ViewGroup) owner.mobFoxView.getParent();
            if (parent != null) parent.removeView(owner.mobFoxView);
            owner.mobFoxView.c();
        }
        if (owner.bannerAd != null) {
            owner.bannerAd.f();
            // Cleared so a second run skips it.
            owner.bannerAd = null;
        }
        if (owner.adContainer != null) {
            owner.adContainer.removeAllViews();
            // GONE rather than INVISIBLE, so the empty container takes no space.
            owner.adContainer.setVisibility(View.GONE);
        }
        View homeAd = owner.activity.findViewById(com.dravadex.android.wobble2.R.id.homeAd);
        if (homeAd != null) homeAd.setVisibility(View.GONE);
    }
}
