/*
 * One callback that also receives the request, so one target can tell several loads apart.
 */
package unnamed;

/**
 * Receives the result of an ApiRequest (a bitmap, a JSON object or an offer list), or null when
 * the load failed.
 */
public interface LoadTarget {
    void onLoaded(ApiRequest request, Object result);
}
