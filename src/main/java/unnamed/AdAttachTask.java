/*
 * Swaps the ad container's contents for the manager's banner and starts the slide animation.
 */
package unnamed;

final class AdAttachTask implements Runnable {
    private AdsManager owner;

    AdAttachTask(AdsManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The flag is read when the task runs, not when it is posted.
        if (!owner.adsDisabled) {
            owner.adContainer.removeAllViews();
            owner.adContainer.addView(owner.getBannerAd());
            owner.adContainer.startAnimation(owner.slideAnimation);
        }
    }
}
