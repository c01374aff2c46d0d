/*
 * Billing stand-in for a piece of the PayPal mobile payments library (no registry serves it): it
 * lets the PayPal pieces in unnamed/ compile and run, and takes no payment.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Renders the library's images: here a plain grey PNG of the size asked for. */
public final class ImageRenderer {
    private ImageRenderer() {
    }

    public static byte[] render(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCCCCCC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
