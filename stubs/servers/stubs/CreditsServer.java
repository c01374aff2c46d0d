/*
 * Billing stand-in for the credits server (offer_server_url): it answers every device with its
 * balance, 0 unless a test's own call to setCredits gave it more, and refuses spending credits and
 * redeeming codes.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public final class CreditsServer implements HttpHandler {
    private volatile int credits;

    /** For tests only: the balance the server answers with from now on. */
    public void setCredits(int credits) {
        this.credits = credits;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = "/api/sget".equals(path)
                ? "{\"success\":true,\"credits\":" + credits + "}"
                : "{\"success\":false}";
        StubServers.reply(exchange, 200, "application/json", body.getBytes("UTF-8"));
    }
}
