/*
 * Queues analytics events and screen views from callers and hands them to a background
 * AnalyticsThread, which forwards them to an AnalyticsClient. Callers take AnalyticsEvent objects
 * from eventPool, fill them and enqueue them under the queue's monitor; the thread polls each one,
 * sends it and releases it back to the pool. The tracker and worker are built in onFirstCreate and
 * torn down in onLastDestroy, and only while the service is not disabled. The disabled flag is
 * read from default shared preferences and toggled by disable and enable. The static instance
 * starts as a disabled placeholder until createInstance replaces it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dravadex.android.wobble2.R;

public final class AnalyticsService extends ContextService {

    private AnalyticsThread worker;

    @Override
    protected final void onFirstCreate(Context context) {
        // When disabled nothing is started; enable repeats this setup later if the service has
        // already been created.
        if (!this.disabled) {
            this.tracker = AnalyticsClient.getInstance();
            // The tracker is started before the worker so queued items have a client; the worker
            // drops items while tracker is null.
            this.tracker.start(context.getString(R.string.analytics_id), context);
            this.worker = new AnalyticsThread(this);
            this.worker.start();

            try {
                // A failed version lookup is only logged, and tracking continues without a product
                // version.
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                this.tracker.setProductVersion(pi.versionName, String.valueOf(pi.versionCode));
            }
            catch (PackageManager.NameNotFoundException e) {
                Log.e("AnalyticsService", e.getMessage(), e);
            }

            // Tags the session with the hashed device id under the key ID; enable stores the same
            // value under a different key.
            this.tracker.setCustomVar("ID", InfoDatabase.getHashedDeviceId(context));
            String msg = "started tracker id: " + context.getString(R.string.analytics_id);
        }

    }

    @Override
    protected final void onLastDestroy(Context context) {
        // The worker is interrupted and dropped before dispatch and stop, so it is not left
        // waiting on the queue for a tracker that is being cleared.
        if (!this.disabled && this.tracker != null) {

            if (this.worker != null) {
                this.worker.interrupt();
                this.worker = null;
            }

            this.tracker.dispatch();
            this.tracker.stop();

            this.tracker = null;
        }
    }

    @Override
    public final void contextCreated(Context context) {
        super.contextCreated(context);

        if (!this.disabled) {
            // Every created context records a screen view named after its fully qualified class
            // name.
            this.enqueue(((AnalyticsEvent) eventPool.get()).setScreen(context.getClass().getName()));
        }
    }

    /**
     * tracker, eventPool and queue are package-visible because AnalyticsThread reads them
     * directly; queue is also the lock and wait/notify monitor shared by producers and the worker.
     */
    AnalyticsClient tracker;
    ObjectPool eventPool = ObjectPool.of(AnalyticsEvent.class);
    ObjectQueue queue = new ObjectQueue();
    private boolean disabled;

    /**
     * Placeholder built with the no-context constructor, so tracking calls made before
     * createInstance do nothing while it stays disabled.
     */
    private static AnalyticsService instance = new AnalyticsService();

    AnalyticsService(Context context) {
        super(context);
        // The preference is read once at construction; later changes go through disable and
        // enable.
        this.disabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("DISABLE_ANALYTICS", false);
    }

    AnalyticsService() {
        super(null);
        this.disabled = true;
    }

    private static final ContextScopedCache factory = new AnalyticsServiceFactory();

    /**
     * Whatever the factory returns becomes the static instance that getInstance hands out from
     * then on.
     */
    public static AnalyticsService createInstance(Context context) {
        instance = (AnalyticsService) factory.get(context);
        return instance;
    }

    public static AnalyticsService getInstance() {
        return instance;
    }

    /**
     * Mirrors onLastDestroy, but it also sets the flag so that later tracking calls are ignored.
     */
    public final void disable() {
        if (!this.disabled) {
            if (this.worker != null) {
                this.worker.interrupt();
                this.worker = null;
            }

            this.disabled = true;

            // No tracker exists before the first create.
            if (this.tracker != null) {
                this.tracker.dispatch();
                this.tracker.stop();
            }

            this.tracker = null;
        }
    }

    public final void enable() {
        if (this.disabled) {

            this.disabled = false;
            Context context = this.getContext();

            // The tracker and worker are rebuilt only if the service has been created at least
            // once and still has a context; otherwise setup is left to onFirstCreate.
            if (this.createCount > 0 && context != null) {
                this.tracker = AnalyticsClient.getInstance();
                this.tracker.start(context.getString(R.string.analytics_id), context);
                this.worker = new AnalyticsThread(this);
                this.worker.start();

                try {
                    PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    this.tracker.setProductVersion(pi.versionName, String.valueOf(pi.versionCode));
                }
                catch (PackageManager.NameNotFoundException e) {
                    Log.e("AnalyticsService", e.getMessage(), e);
                }

                this.tracker.setCustomVar("ANDROID_ID_HASH", InfoDatabase.getHashedDeviceId(context));
            }

        }
    }

    public final void trackEvent(String category, String action) {
        this.trackEvent(category, action, null, 0);
    }

    /**
     * Dropped silently when disabled; the two-argument overload passes a null label and value 0.
     */
    public final void trackEvent(String category, String action, String label, int value) {
        if (!this.disabled) {
            this.enqueue(((AnalyticsEvent) eventPool.get()).setEvent(category, action, label, value));
        }
    }

    /**
     * Unlike trackEvent, this also needs a live tracker, and throwable must be non-null. The
     * action is the throwable's class name and the label joins both messages, e.g. "load failed"
     * and "timeout" give "load failed (timeout)".
     */
    public final void trackException(String message, Throwable throwable) {
        if (!this.disabled && this.tracker != null) {
            this.enqueue(((AnalyticsEvent) eventPool.get()).
                    setEvent("Error", throwable.getClass().getName(), String.format("%s (%s)", message, throwable.getMessage()), 0));
        }
    }

    /**
     * add and notify must both run while holding the queue's lock; notify wakes the worker blocked
     * in wait on that same monitor.
     */
    private void enqueue(AnalyticsEvent evt) {
        synchronized (queue) {
            this.queue.add(evt);
            this.queue.notify();
        }
    }
}
