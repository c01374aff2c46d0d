/*
 * Stand-in for a piece of the Mobclix ad SDK (no registry serves it) that its files in unnamed/
 * use: it lets them compile and run, and shows no ads.
 */
package unnamed;

/** An ad response's JSON text, from offset on. */
public class JsonDocument {
    private final String data;

    public JsonDocument(String json, int offset) {
        data = json == null ? "" : json.substring(Math.min(offset, json.length())).trim();
    }

    public int length() {
        return data.length();
    }

    public String getData() {
        return data;
    }
}
