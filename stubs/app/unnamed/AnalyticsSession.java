/*
 * Stand-in for a piece of the analytics tracker library that no registry serves: the state that
 * HitDispatcher reads and writes while it sends one batch of hits.
 */
package unnamed;

public final class AnalyticsSession {
    public HitDispatcher dispatcher;
    public int responseCode;
    public int backoff = 2;
    public int maxBatch = 30;
    /** The referrer passed into the __utmz cookie; null while none is known. */
    public String accountId;
    public String userAgent;
    public HitConnection connection = new HitConnection(this);
    public DispatchListener finishListener;
}
