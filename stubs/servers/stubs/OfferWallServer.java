/*
 * Stand-in for the offer-wall SDK's server: every call succeeds and lists no offers.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public final class OfferWallServer implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = "{\"status\":1,\"type\":0,\"page\":0,\"total_page\":1,\"currency\":\"credits\",\"offers\":[]}";
        StubServers.reply(exchange, 200, "application/json", body.getBytes("UTF-8"));
    }
}
