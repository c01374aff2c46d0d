/*
 * Worker thread that drains the AnalyticsService queue. It waits on the queue monitor until an
 * item arrives, sends it to the tracker as an event or a page view depending on its type, and
 * returns it to the event pool. Interruption ends the loop, either at the loop check or by an
 * InterruptedException thrown out of wait.
 */
package unnamed;

import android.util.Log;

final class AnalyticsThread extends Thread {

    private AnalyticsService analytics;

    public AnalyticsThread(AnalyticsService service) {
        super();
        this.analytics = service;
        this.setName("AnalyticsExecutorThread");
    }

    @Override
    public final void run() {
        try {
            while (!this.interrupted()) {
                AnalyticsEvent event = null;

                synchronized (analytics.queue) {
                    // wait sits inside a poll loop, so a spurious wakeup just polls again.
                    while ((event = (AnalyticsEvent) analytics.queue.poll()) == null) {
                        analytics.queue.wait();
                    }
                }

                try {
                    // If the tracker was cleared meanwhile, the item is dropped but still released
                    // to the pool.
                    if (analytics.tracker != null) {
                        if (event.type == 0) {
                            analytics.tracker.trackEvent(event.category, event.action, event.label, event.value);
                        } else {
                            analytics.tracker.trackPageView(event.screenName);
                        }
                    }
                } catch (Exception e) {
                    Log.e("AnalyticsService", e.getMessage(), e);
                }

                analytics.eventPool.release(event);
            }

        } catch (InterruptedException e) {
        }
    }

}
