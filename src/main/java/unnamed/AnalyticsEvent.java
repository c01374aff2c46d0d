/*
 * Reusable record for one analytics item: setEvent fills the event fields and marks type 0,
 * setScreen fills screenName and marks type 1, and both return this so a pooled object can be
 * filled and enqueued in one expression.
 */
package unnamed;

public class AnalyticsEvent {

    /**
     * 0 means an event built by setEvent and 1 a screen view built by setScreen; the worker thread
     * branches on this value.
     */
    public int type;

    public String category;
    public String action;
    public String label;
    public int value;

    public String screenName;

    public final AnalyticsEvent setEvent(String category, String action, String label, int value) {
        this.type = 0;
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        return this;
    }

    public final AnalyticsEvent setScreen(String screenName) {
        this.type = 1;
        this.screenName = screenName;
        return this;
    }

}
