/*
 * Waits one second and then runs the manager's expiry trim once, and an interrupt during the wait
 * skips the trim.
 */
package unnamed;

final class CleanupThread extends Thread {
    private CacheManager manager;

    CleanupThread(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
            this.manager.trimExpired();
        } catch (InterruptedException e) {
        }
    }
}
