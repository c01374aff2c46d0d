/*
 * Stand-in for a piece of the MobFox ad SDK (no registry serves it) that its files in unnamed/
 * use: it lets them compile and run, and fetches no ads.
 */
package unnamed;

public class MobFoxRequester {
    /** Requests an ad for the config: there is no ad server, so this fails. */
    public static AdResponse create(AdConfig config) throws MobFoxException {
        throw new MobFoxException("no ad server");
    }
}
