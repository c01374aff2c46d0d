/*
 * Stand-in for a piece of the AdMob SDK (no registry serves it) that AdViewDestroyTask in
 * unnamed/ uses: it lets it compile and run, and shows no ads.
 */
package unnamed;

public interface AdCleanupCallback {
    void cleanup();
}
