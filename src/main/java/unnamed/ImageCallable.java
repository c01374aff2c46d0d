/*
 * Loads one bitmap on a worker thread for ImageLoader, then hands it, or null, to the callback and
 * also returns it as the Future's result. Non-HTTP URIs are decoded directly through the loader's
 * context. HTTP URLs go through an AppActions cache over the loader's CacheManager, which is
 * created on first use and then stored on the loader for its later tasks.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;

final class ImageCallable implements Callable {
    private ImageCallback callback;
    private ImageLoader loader;
    private boolean thumbnail;
    private Uri uri;

    public ImageCallable(ImageLoader loader, Uri uri, boolean thumbnail, ImageCallback callback) {
        this.loader = loader;
        this.uri = uri;
        this.thumbnail = thumbnail;
        this.callback = callback;
    }

    @Override
    public final Object call() throws IOException {
        return loadBitmap();
    }

    private Bitmap loadBitmap() throws IOException {
        Bitmap b = null;
        InputStream input = null;
        try {
            try {
                String url = this.uri.toString();
                if (!URLUtil.isHttpUrl(url)) {
                    if (this.thumbnail) {
                        b = SensorHub.getThumbnail(this.loader.context, this.uri);
                    } else {
                        b = BitmapDecoder.decodeUri(this.loader.context.getContentResolver(), this.uri);
                    }
                } else {
                    if (this.loader.httpCache == null) {
                        this.loader.httpCache = new AppActions(this.loader.cacheManager);
                    }
                    // Downloads are kept for 14 days (1209600000 ms). AdsLog serves as the
                    // progress listener, so its isCancelled reports true once this worker is
                    // interrupted, as ImageLoader.shutdown does through shutdownNow.
                    CacheEntry entry = this.loader.httpCache.load(url, null, 1209600000L, false, new AdsLog());
                    if (entry != null) {
                        input = entry.openStream();
                        // The byte cap given to computeLimit, together with the cached entry's
                        // size, is 262144 (256 KiB) for thumbnails and 4194304 (4 MiB) for full
                        // images.
                        b = BitmapDecoder.decodeStream(input, BitmapDecoder.computeLimit(entry.getSize(), this.thumbnail ? 262144L : 4194304L));
                    }
                }
            } catch (FileNotFoundException e) {
                Log.e("ImageCallable", e.getMessage(), e);
            } catch (SocketTimeoutException e) {
                Log.e("ImageCallable", e.getMessage(), e);
            } catch (Throwable e) {
                // Catching Throwable also takes in Errors, not only exceptions, and these failures
                // are sent to analytics as well as logged.
                Log.e("ImageCallable", e.getMessage(), e);
                AnalyticsService.createInstance(this.loader.context).trackException("ImageProvider.ImageCallable", e);
            }
        } finally {
            // the callback is told of every outcome, with null when loading failed
            if (input != null) {
                input.close();
            }
            if (this.callback != null) {
                this.callback.onImageLoaded(this.uri, b);
            }
        }
        return b;
    }
}
