/*
 * Progress callback: advance reports an amount done, and isCancelled asks whether to stop.
 */
package unnamed;

public interface WallpaperAction {
    void advance(long progress);

    boolean isCancelled();
}
