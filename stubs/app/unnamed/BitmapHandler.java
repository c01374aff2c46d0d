/*
 * Stand-in for a piece of the Mobclix ad SDK (no registry serves it) that its files in unnamed/
 * use: it lets them compile and run, and shows no ads.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

public class BitmapHandler extends Handler {
    /** The fetched image, or null. */
    public Bitmap bitmap;
}
