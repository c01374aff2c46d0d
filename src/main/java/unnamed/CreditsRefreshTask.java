/*
 * Executor job that fetches the server balance and pushes it into OffersManager; a null (failed)
 * fetch changes nothing.
 */
package unnamed;

final class CreditsRefreshTask implements Runnable {
    CreditsRefreshTask(OffersManager inst) {
        offers = inst;
    }

    @Override
    public final void run() {
        Integer newCredits = offers.offerServer.loadCredits();
		if (newCredits != null) {
			offers.setCreditsAndNotify(newCredits);
		}
    }

    private OffersManager offers;
}
