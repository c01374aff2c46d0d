/*
 * Sends one HTTP POST of a string body to a URL. It reads only the response code and ignores every
 * failure.
 */
package unnamed;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpPostTask implements Runnable {

  private String url;
  private String body;

  public HttpPostTask(String url, String body) {
    this.url = url;
    this.body = body;
  }

  @Override
  public final void run() {
    DataOutputStream os = null;

    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();

      conn.setRequestMethod("POST");
      conn.setDoInput(true);
      conn.setDoOutput(true);
      os = new DataOutputStream(conn.getOutputStream());
      // writeBytes writes only the low eight bits of each char.
      os.writeBytes(body);
      // Reading the status code makes the request complete before the disconnect.
      conn.getResponseCode();
      conn.disconnect();
    } catch (Exception ex) {
      //ignore
    } finally  {
      if (os != null) {
        try {
          os.flush();
          os.close();
        } catch (Exception ex) {
          return;
        }
      }
    }
  }
}
