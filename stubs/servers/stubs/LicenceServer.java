/*
 * Stand-in for the licence server (licence_server_url): it refuses every request.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public final class LicenceServer implements HttpHandler {
    /** How many requests were refused. */
    public volatile int refused;
    /** The last request body, as sent. */
    public volatile byte[] lastBody;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        lastBody = StubServers.body(exchange);
        refused++;
        StubServers.reply(exchange, 403, "text/plain", "refused".getBytes("UTF-8"));
    }
}
