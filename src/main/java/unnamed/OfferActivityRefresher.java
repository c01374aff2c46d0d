/*
 * Wraps the static OfferActivity.refreshCreditsOf call for the captured activity as a Runnable, so
 * it can be queued wherever a Runnable is accepted.
 */
package unnamed;

import com.dravadex.offers.OfferActivity;

public final class OfferActivityRefresher implements Runnable {
    private OfferActivity activity;

    public OfferActivityRefresher(OfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        OfferActivity.refreshCreditsOf(this.activity);
    }
}
