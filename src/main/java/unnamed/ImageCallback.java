/*
 * Receives the requested URI with the loaded bitmap, or null on failure.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageCallback {
    void onImageLoaded(Uri uri, Bitmap bitmap);
}
