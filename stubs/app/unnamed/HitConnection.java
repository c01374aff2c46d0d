/*
 * Stand-in for a piece of the analytics tracker library that no registry serves: the connection
 * HitDispatcher writes its requests to. It connects to the JVM's http.proxyHost/http.proxyPort
 * when they are set (runs and tests point them at this machine), else to HitHost.host.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.DefaultHttpClientConnection;
import org.apache.http.util.EntityUtils;

public final class HitConnection {
    public final DefaultHttpClientConnection connection = new DefaultHttpClientConnection();
    public final SocketFactory socketFactory = PlainSocketFactory.getSocketFactory();
    public final HttpHost host;
    private final AnalyticsSession session;

    HitConnection(AnalyticsSession session) {
        this.session = session;
        String proxy = System.getProperty("http.proxyHost");
        host = proxy == null || proxy.length() == 0 ? HitHost.host
                : new HttpHost(proxy, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
    }

    /**
     * Sends what was written and reads one reply for each hit of the batch; each acknowledged hit
     * leaves the dispatcher's list.
     */
    public void flush() throws IOException, HttpException {
        connection.flush();
        int sent = Math.min(session.dispatcher.hits.size(), session.maxBatch);
        for (int i = 0; i < sent; i++) {
            HttpResponse response = connection.receiveResponseHeader();
            connection.receiveResponseEntity(response);
            EntityUtils.toByteArray(response.getEntity());
            session.responseCode = response.getStatusLine().getStatusCode();
            session.dispatcher.hits.removeFirst();
        }
        // The next pass opens a new socket, so a server that closes after replying is no matter.
        close();
    }

    public void close() {
        try {
            connection.close();
        } catch (IOException ignored) {
        }
    }
}
