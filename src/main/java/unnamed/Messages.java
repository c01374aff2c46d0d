/*
 * Localized message table loaded from a key=value resource per language and looked up by key. load
 * must run before getMessage; until then every lookup returns the "!!key!!" placeholder.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Messages {

    private final static HashMap messageMap = new HashMap();
    public static String language = "en";

    private Messages() {
    }

    public static void load(String lang) {
        messageMap.clear();
        BufferedReader reader = null;
        try {
            // language is updated before reading, so it changes even when the resource fails to
            // load and the map ends up empty or partial.
            language = lang;
            reader = new BufferedReader(new InputStreamReader(Messages.class.getResourceAsStream("/assets/messages_offer." + lang), "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Splits at the first '=', so values may contain '='; lines without '=' are
                // skipped, and a repeated key keeps its last value.
                int p = line.indexOf('=');
                if (p >= 0) {
                    messageMap.put(line.substring(0, p), line.substring(p + 1));
                }
            }
        } catch (Exception e) {
            PpyOffersLogger.error("Failed to load messages: %s", e);
        } finally {
            OfferListDisplayCallback.closeQuietly(reader);
        }
    }

    public static String getMessage(String key) {
        String ret;
        try {
            ret = (String) messageMap.get(key);
            if (ret == null) {
                PpyOffersLogger.error("Failed to find message for key: %s", key);
                // Missing keys return "!!key!!" and are logged, keeping the interface usable with
                // untranslated text.
                ret = "!!" + key + "!!";
            }
        } catch (Exception e) {
            ret = "!" + key + "!";
        }
        return ret;
    }
}
