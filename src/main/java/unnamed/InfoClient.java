/*
 * A static helper with no instances. fetch builds the URL, opens one connection, reads the whole
 * body into memory and parses it. The connection is closed on every path.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.dravadex.android.info.model.InfoItem;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Fetches the info feed: a JSON array of items, asked for with the app's code and version. The
 * eTag of the last fetch goes along, and an unchanged feed (304) gives no new items.
 */
final class InfoClient {

    private InfoClient() {
    }

    /** The new items and the feed's eTag, or null when the fetch failed. */
    static InfoSyncResult fetch(String url, String appCode, String appVersion, String eTag) {
        HttpURLConnection connection = null;
        try {
            // app and version are appended as encoded query parameters, after any the feed URL
            // already has.
            String query = Uri.parse(url).buildUpon().appendQueryParameter("app", appCode)
                    .appendQueryParameter("version", appVersion).build().toString();
            connection = (HttpURLConnection) new URL(query).openConnection();
            // 15-second connect and read limits, so a stalled server ends in an exception and a
            // null result.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (eTag != null) connection.setRequestProperty("If-None-Match", eTag);

            InfoSyncResult result = new InfoSyncResult();
            result.items = new ArrayList();
            int status = connection.getResponseCode();
            // On 304 the caller's eTag comes back with an empty item list, so it can be sent again
            // next time.
            if (status == HttpURLConnection.HTTP_NOT_MODIFIED) {
                result.eTag = eTag;
                return result;
            }
            // Any other status, such as 404 or 500, counts as a failure.
            if (status != HttpURLConnection.HTTP_OK) return null;

            ByteArrayOutputStream body = new ByteArrayOutputStream();
            LicenceClient.copyStream(connection.getInputStream(), body, null);

            JSONArray entries = new JSONArray(body.toString("UTF-8"));
            // One malformed entry throws and makes the whole fetch return null; no partial list is
            // returned.
            for (int i = 0; i < entries.length(); i++) {
                result.items.add(InfoItem.load(entries.getJSONObject(i)));
            }
            // This is null when the response has no ETag header, and then the next fetch is
            // unconditional.
            result.eTag = connection.getHeaderField("ETag");
            return result;
        } catch (Exception e) {
            Log.e("InfoClient", "Error fetching info from " + url, e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
