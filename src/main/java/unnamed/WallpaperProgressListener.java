/*
 * Told the expected total, then progress amounts; it can also request cancellation.
 */
package unnamed;

public interface WallpaperProgressListener {
    void setTotal(long total);

    boolean isCancelled();

    void advance(long amount);
}
