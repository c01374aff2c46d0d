/*
 * Page of offers holding a total, a next URL and a list; page and totalPages both stay -1 until
 * set.
 */
package unnamed;

import java.util.ArrayList;

public final class OfferListPage {
	public int total;
	public String nextUrl;
	public ArrayList offers = new ArrayList();
	public int page = -1;
	public int totalPages = -1;
}
