/*
 * Background request that fetches the response for url and parses it into a JSON object for its
 * target.
 */
package unnamed;

/**
 * Loads Json response.
 *
 */
public final class TextLoadTask extends ApiRequest {

    public TextLoadTask(LoadTarget target, String url) {
        super(target, url);
    }

    @Override
    protected final Object loadInBackground() {
        return WebUtils.parseJsonObject(WebUtils.resolveResponse(url));
    }

}
