/*
 * Runnable that calls the offer server's useCredits with a fixed count.
 */
package unnamed;

/**
 * Tells the credits server that credits were spent and keeps the balance it answers with.
 */
final class SpendCreditsTask implements Runnable {
    private final OffersManager offers;
    private final int count;

    SpendCreditsTask(OffersManager offers, int count) {
        this.offers = offers;
        this.count = count;
    }

    @Override
    public final void run() {
        Integer newCredits = offers.offerServer.useCredits(count);
        // A null answer leaves the credits unchanged, and no one is notified.
        if (newCredits != null) {
            offers.setCreditsAndNotify(newCredits);
        }
    }
}
