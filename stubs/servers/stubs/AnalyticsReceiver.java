/*
 * Stand-in for the analytics host: it records the page views and events that the app's
 * HitDispatcher sends as __utm.gif requests.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AnalyticsReceiver implements HttpHandler {
    /** Each hit: "page /path" for a page view, "event category*action*label(value)" for an event. */
    public final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String page = null;
        String event = null;
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (pair.startsWith("utmp=")) page = value;
            if (pair.startsWith("utme=")) event = value;
        }
        if (event != null) {
            hits.add("event " + event.substring(2).replaceFirst("\\)", ""));
        } else if (page != null) {
            hits.add("page " + page);
        }
        StubServers.reply(exchange, 200, "image/gif", new byte[]{'G', 'I', 'F'});
    }
}
