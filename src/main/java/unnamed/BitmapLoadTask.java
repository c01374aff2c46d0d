/*
 * Background image loader that fetches a bitmap and stores it in the shared ImageCache before
 * passing it on to its target. The fetch URL is derived from url with ImageType.BITMAP, but the
 * cache key is the raw url. A null download is forwarded without being cached.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Loads an image from the network and caches it.
 *
 */
public final class BitmapLoadTask extends ApiRequest {

    public BitmapLoadTask(LoadTarget target, String url) {
        super(target, url);
    }

    @Override
    protected final Object loadInBackground() {
        return WebUtils.downloadBitmap(WebUtils.buildImageUrl(url, ImageType.BITMAP));
    }

    @Override
    protected final void onPostExecute(Object data) {
        Bitmap bitmap = (Bitmap) data;
        if (bitmap != null) {
            ImageCache.getInstance().putBitmap(url, bitmap);
        }
        super.onPostExecute(bitmap);
    }
}
