/*
 * Runnable that re-enables the captured OfferActivity's refresh button, letting the enable be
 * queued wherever a Runnable is accepted.
 */
package unnamed;

import com.dravadex.offers.OfferActivity;

public final class OfferButtonEnabler implements Runnable {
    private OfferActivity activity;

    public OfferButtonEnabler(OfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        OfferActivity.getRefreshButton(this.activity).setEnabled(true);
    }
}
