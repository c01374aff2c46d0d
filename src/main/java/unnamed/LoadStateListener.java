/*
 * Single no-argument callback; the listener reads the new state from elsewhere.
 */
package unnamed;

/**
 * Told when the library's load state changes (0 idle, 1 loading, 2 failed).
 */
public interface LoadStateListener {
    void onStateChanged();
}
