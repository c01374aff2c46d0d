/*
 * Page of pending offers holding a total, a next URL and a list presized for 30 entries; page
 * stays -1 until set.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingOffers {
	public int total;
	public String nextUrl;
	public ArrayList pending = new ArrayList(30);
	public int page = -1;
}
