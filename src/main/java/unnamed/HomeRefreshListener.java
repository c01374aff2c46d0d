/*
 * No-argument callback; the listener has to fetch the new items itself.
 */
package unnamed;

/**
 * Told when the info items change.
 */
public interface HomeRefreshListener {
    void onInfoChanged();
}
