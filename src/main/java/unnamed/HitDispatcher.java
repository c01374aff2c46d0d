/*
 * Sends queued analytics hits as __utm.gif GET requests over the session's shared HTTP connection,
 * up to maxBatch hits per pass. run() registers itself as the session's dispatcher and makes at
 * most five passes, waiting a random backoff after server errors. When it finishes it closes the
 * connection, notifies the finish listener and clears the dispatcher field.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.params.BasicHttpParams;

/**
 * Dispatches a piece of work (a series of hits).
 */
public final class HitDispatcher implements Runnable {

  /**
   * Work for this dispatcher to perform.
   */
  final LinkedList<UtmSession> hits;

  /**
   * Analytics session to report back to.
   */
  private AnalyticsSession session;

  /**
   * Copies the given array into a new list; a null array makes Collections.addAll throw.
   */
  public HitDispatcher(AnalyticsSession session, UtmSession[] hits) {
    this.hits = new LinkedList<UtmSession>();
    this.session = session;
    Collections.addAll(this.hits, hits);
  }

  @Override
  public final void run() {
    // Shared with the session while running, and set back to null only after the finish callback.
    this.session.dispatcher = this;

    // Makes at most five passes, stopping early once the list is empty or when an interrupt, I/O
    // or HTTP exception breaks out.
    for (int retries = 0; retries < 5 && this.hits.size() > 0; retries++) {
      try {
        long delay = 0;

        // After a 500 or 503 response, waits a random whole number of seconds below backoff, then
        // doubles backoff until it reaches 256 (2, 4, 8 ... 128, 256, then it stays). Any other
        // code resets backoff to 2 with no wait.
        if (this.session.responseCode == 500 || this.session.responseCode == 503) {
          delay = (long) (Math.random() * this.session.backoff);
          this.session.backoff *= this.session.backoff < 256 ? 2 : 1;
        } else {
          this.session.backoff = 2;
        }

        Thread.sleep(delay * 1000);
        String uriString;

        // Sends only the first maxBatch entries, counted from the head of the list.
        for (int i = 0; i < this.hits.size() && i < this.session.maxBatch; i++) {
          UtmSession session = this.hits.get(i);

          // A category equal to this marker string makes the hit a pageview; any other category is
          // sent as an event.
          if ("__##GOOGLEPAGEVIEW##__".equals(session.category)) {
            String account = this.session.accountId;
            String page = session.page != null ? session.page : "";
            // Forces a leading slash, so a null page becomes "/" and "home" becomes "/home" before
            // encoding.
            if (!page.startsWith("/")) {
              page = "/" + page;
            }

            page = OfferListLoadCallback.encodeUtf8(page);
            Locale locale = Locale.getDefault();
            StringBuilder str = new StringBuilder();

            str.append("/__utm.gif");
            str.append("?utmwv=4.4ma");
            str.append("&utmn=").append(session.name);
            str.append("&utmcs=UTF-8");
            str.append(String.format("&utmsr=%dx%d", session.screenWidth, session.screenHeight));
            str.append(String.format("&utmul=%s-%s", locale.getLanguage(), locale.getCountry()));
            str.append("&utmp=").append(page);
            str.append("&utmac=").append(session.account);
            // Builds the utmcc cookie from the hit and the session's account ID.
            str.append("&utmcc=").append(OfferListLoadCallback.buildUtmaCookie(session, account));

            uriString = str.toString();
          } else {

            String str = this.session.accountId;
            Locale currentLocale = Locale.getDefault();
            StringBuilder eventStr = new StringBuilder();
            StringBuilder uri = new StringBuilder();

            // Event data takes the form 5(category*page[*label])(value). Encoded parts a, b, c
            // with value 3 give 5(a*b*c)(3); a negative value leaves out the last group.
            eventStr.append(
                String.format("5(%s*%s", 
                    OfferListLoadCallback.encodeUtf8(session.category),
                    OfferListLoadCallback.encodeUtf8(session.page)));

            if (session.label != null) {
              eventStr.append('*').append(OfferListLoadCallback.encodeUtf8(session.label));
            }

            eventStr.append(")");

            if (session.value >= 0) {
              eventStr.append(String.format("(%d)", session.value));
            }

            uri.append("/__utm.gif");
            uri.append("?utmwv=4.4ma");
            uri.append("&utmn=").append(session.name);
            uri.append("&utmt=event");
            uri.append("&utme=").append(eventStr.toString());
            uri.append("&utmcs=UTF-8");
            uri.append(String.format("&utmsr=%dx%d", session.screenWidth, session.screenHeight));
            uri.append(
                String.format("&utmul=%s-%s", currentLocale.getLanguage(),
                    currentLocale.getCountry()));
            uri.append("&utmac=").append(session.account);
            uri.append("&utmcc=").append(OfferListLoadCallback.buildUtmaCookie(session, str));

            uriString = uri.toString();
          }

          // Only the request line and headers are sent. The Host header comes from HitHost.host,
          // while the socket goes to the connection's own host.
          HttpRequest httpRequest = new BasicHttpRequest("GET", uriString);

          httpRequest.addHeader("Host", HitHost.host.getHostName());
          httpRequest.addHeader("User-Agent", this.session.userAgent);

          HitConnection connection = this.session.connection;

          // The socket is created, connected and bound only when there is no open connection, so
          // later hits reuse it.
          if (connection.connection == null || !connection.connection.isOpen()) {
            BasicHttpParams params = new BasicHttpParams();
            Socket socket = connection.socketFactory.createSocket();

            socket =
                connection.socketFactory.connectSocket(socket, connection.host.getHostName(),
                    connection.host.getPort(), null, 0, params);
            connection.connection.bind(socket, params);
          }

          connection.connection.sendRequestHeader(httpRequest);
        }

        // Flushes once per pass, after all of the batch's headers are written.
        this.session.connection.flush();
      } catch (InterruptedException ie) {
        break;
      } catch (IOException ioe) {
        break;
      } catch (HttpException he) {
        break;
      }
    }

    // Reached both when the loop ends normally and when one of the caught exceptions stops it.
    this.session.connection.close();
    this.session.finishListener.onDispatchFinished();
    this.session.dispatcher = null;
  }
}
