/*
 * Stand-in for a piece of the analytics tracker library that no registry serves: posted to the
 * tracker's handler, it sends the hits gathered so far.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    @Override
    public void run() {
        AnalyticsClient.getInstance().dispatch();
    }
}
