/*
 * Stand-in for a piece of the analytics tracker library that no registry serves: the host named
 * in each hit's Host header.
 */
package unnamed;

import org.apache.http.HttpHost;

public final class HitHost {
    public static HttpHost host = new HttpHost("analytics.dravadex.example", 80);

    private HitHost() {
    }
}
