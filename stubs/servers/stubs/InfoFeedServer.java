/*
 * Stand-in for the info feed server (info_url): it serves the items file it is given, with an
 * ETag, and answers 304 to a request that sends that ETag back.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public final class InfoFeedServer implements HttpHandler {
    private volatile byte[] items = "[]".getBytes();
    /** The query of the last request. */
    public volatile String lastQuery;

    /** Serves this JSON array of items from now on. */
    public void setItems(String json) throws IOException {
        items = json.getBytes("UTF-8");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        lastQuery = exchange.getRequestURI().getQuery();
        String eTag = "\"" + Integer.toHexString(java.util.Arrays.hashCode(items)) + "\"";
        if (eTag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            StubServers.reply(exchange, 304, "application/json", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("ETag", eTag);
        StubServers.reply(exchange, 200, "application/json", items);
    }
}
