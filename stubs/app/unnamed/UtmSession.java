/*
 * Stand-in for a piece of the analytics tracker library that no registry serves: one stored hit,
 * an event or a page view, as HitDispatcher turns it into a request.
 */
package unnamed;

public final class UtmSession {
    public String category;
    public String page;
    public String label;
    public int value;
    public long name;
    public int screenWidth;
    public int screenHeight;
    public String account;
    public int domainHash;
    public long timestamp;
    public long firstVisit;
    public long lastVisit;
    public int currentVisit;
}
