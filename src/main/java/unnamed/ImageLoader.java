/*
 * Runs bitmap loads on two fixed thread pools. HTTP URLs not yet in the cache go to a four-thread
 * pool, and everything else, cache hits included, goes to a two-thread pool, so downloads do not
 * hold up local decodes.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ImageLoader {
    Context context;
    CacheManager cacheManager;
    AppActions httpCache;
    private ExecutorService largePool;
    private boolean stopped;
    private ExecutorService smallPool;

    /**
     * The no-argument constructor sets no context, cache or pools.
     */
    public ImageLoader() {
        this.stopped = false;
    }

    public ImageLoader(Context context, CacheManager cache) {
        this.stopped = false;
        this.context = context.getApplicationContext();
        this.smallPool = Executors.newFixedThreadPool(2);
        this.largePool = Executors.newFixedThreadPool(4);
        this.cacheManager = cache;
    }

    public final Future load(Uri uri, ImageCallback callback) {
        if (this.stopped) {
            return null;
        }
        String url = uri.toString();
        // getEntry also deletes an expired entry or one whose file is missing, so such a URL is
        // routed to the download pool.
        if (URLUtil.isHttpUrl(url) && this.cacheManager.getEntry(url, null) == null) {
            return this.largePool.submit(new ImageCallable(this, uri, false, callback));
        }
        return this.smallPool.submit(new ImageCallable(this, uri, false, callback));
    }

    public final Future loadThumbnail(Uri uri, ImageCallback callback) {
        if (this.stopped) {
            return null;
        }
        String url = uri.toString();
        // Thumbnail lookups check the "thumb" tag, not the null tag that full images use.
        if (URLUtil.isHttpUrl(url) && this.cacheManager.getEntry(url, "thumb") == null) {
            return this.largePool.submit(new ImageCallable(this, uri, true, callback));
        }
        return this.smallPool.submit(new ImageCallable(this, uri, true, callback));
    }

    public final void shutdown() {
        // shutdownNow interrupts running tasks and drops queued ones, and from here on load and
        // loadThumbnail return null.
        this.stopped = true;
        this.smallPool.shutdownNow();
        this.largePool.shutdownNow();
        this.cacheManager = null;
    }
}
