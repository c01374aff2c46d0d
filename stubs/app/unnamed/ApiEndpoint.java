/*
 * Stand-in for a piece of the offer-wall SDK (its host is not in the sources): the base URL of
 * its API, a reserved host that runs and tests route to the stub server on this machine.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

final class ApiEndpoint {
    static final URL baseUrl;

    static {
        try {
            baseUrl = new URL("http://offerwall.dravadex.example/");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    private ApiEndpoint() {
    }
}
