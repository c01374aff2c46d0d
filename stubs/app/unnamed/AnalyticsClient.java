/*
 * Stand-in for the analytics tracker library that no registry serves: it gathers page views and
 * events as UtmSession hits and sends them through the tree's HitDispatcher on a background
 * thread (see HitConnection for where they go).
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class AnalyticsClient implements DispatchListener {
    private static final AnalyticsClient instance = new AnalyticsClient();

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Schedules the next dispatch (postDelayed). */
    public final AnalyticsClient apiRequest = this;

    private final ArrayList<UtmSession> pending = new ArrayList<UtmSession>();
    private final HashMap<String, String> customVars = new HashMap<String, String>();
    private final Random random = new Random();
    private String account;
    private String userAgent = "AndWobble2";
    private int screenWidth, screenHeight, visitorId;
    private long firstVisit;
    private int visits;
    private HitDispatcher current;

    public static AnalyticsClient getInstance() {
        return instance;
    }

    public synchronized void start(String account, Context context) {
        this.account = account;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        if (visitorId == 0) {
            visitorId = random.nextInt(Integer.MAX_VALUE - 1) + 1;
            firstVisit = System.currentTimeMillis() / 1000;
        }
        visits++;
    }

    /** Starts the tracker unless it already runs for an account. */
    public synchronized void startSession(String account, Context context) {
        if (this.account == null) start(account, context);
    }

    public synchronized void setProductVersion(String name, String code) {
        userAgent = "AndWobble2/" + name + " (" + code + ")";
    }

    public synchronized void setCustomVar(String name, String value) {
        customVars.put(name, value);
    }

    public void trackPageView(String page) {
        add("__##GOOGLEPAGEVIEW##__", page, null, -1);
    }

    public void trackEvent(String category, String action, String label) {
        add(category, action, label, -1);
    }

    public void trackEvent(String category, String action, String label, int value) {
        add(category, action, label, value);
    }

    private synchronized void add(String category, String page, String label, int value) {
        if (account == null) return;
        UtmSession hit = new UtmSession();
        hit.category = category;
        hit.page = page;
        hit.label = label;
        hit.value = value;
        hit.name = random.nextInt(Integer.MAX_VALUE);
        hit.screenWidth = screenWidth;
        hit.screenHeight = screenHeight;
        hit.account = account;
        hit.domainHash = visitorId;
        hit.timestamp = firstVisit;
        hit.firstVisit = firstVisit;
        hit.lastVisit = System.currentTimeMillis() / 1000;
        hit.currentVisit = visits;
        pending.add(hit);
    }

    /** Sends the gathered hits on a background thread; hits that fail stay for the next call. */
    public synchronized void dispatch() {
        if (current != null || pending.isEmpty()) return;
        AnalyticsSession session = new AnalyticsSession();
        session.userAgent = userAgent;
        session.finishListener = this;
        UtmSession[] hits = pending.toArray(new UtmSession[pending.size()]);
        pending.clear();
        current = new HitDispatcher(session, hits);
        session.dispatcher = current;
        new Thread(current, "AnalyticsDispatch").start();
    }

    public void postDelayed(long delay) {
        handler.postDelayed(new DispatchRunnable(), delay);
    }

    @Override
    public synchronized void onDispatchFinished() {
        pending.addAll(0, current.hits);
        current = null;
    }

    public synchronized void stop() {
        account = null;
    }
}
