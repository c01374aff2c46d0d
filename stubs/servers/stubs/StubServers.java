/*
 * Local stand-ins for the servers the app names (see README, stubs/): one HTTP server on loopback
 * that routes each request by its host to the stand-in for that host. start() points the JVM's
 * http.proxyHost/http.proxyPort at it, so the app's own URLs reach it unchanged.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServers implements HttpHandler {
    private final HttpServer server;
    private final Map<String, HttpHandler> hosts = new HashMap<String, HttpHandler>();
    public final CreditsServer credits = new CreditsServer();
    public final LicenceServer licence = new LicenceServer();
    public final InfoFeedServer info = new InfoFeedServer();
    public final AnalyticsReceiver analytics = new AnalyticsReceiver();
    public final LibraryServer library;

    private StubServers() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        library = new LibraryServer("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
    }

    /** Starts the server with the stand-ins the app's hosts need and routes the JVM's HTTP to it. */
    public static StubServers start() throws IOException {
        StubServers servers = new StubServers();
        servers.route("offers.dravadex.example", servers.credits)
                .route("licence.dravadex.example", servers.licence)
                .route("info.dravadex.example", servers.info)
                .route("offerwall.dravadex.example", new OfferWallServer())
                .route("analytics.dravadex.example", servers.analytics)
                .route("library.example", servers.library)
                .route("files.imagestore.example", servers.library)
                .route("127.0.0.1", servers.library);
        servers.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servers.server.getAddress().getPort()));
        return servers;
    }

    /** Serves requests for host with handler. */
    public StubServers route(String host, HttpHandler handler) {
        hosts.put(host, handler);
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.indexOf(':') >= 0) host = host.substring(0, host.indexOf(':'));
        }
        HttpHandler handler = hosts.get(host);
        if (handler == null) {
            reply(exchange, 404, "text/plain", ("no server for " + host).getBytes("UTF-8"));
        } else {
            handler.handle(exchange);
        }
    }

    /** The whole request body. */
    public static byte[] body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
        return body.toByteArray();
    }

    /** Sends a whole reply and closes the exchange. */
    public static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
