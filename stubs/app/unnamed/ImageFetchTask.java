/*
 * Stand-in for a piece of the Mobclix ad SDK (no registry serves it) that its files in unnamed/
 * use: it lets them compile and run, and shows no ads.
 */
package unnamed;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class ImageFetchTask implements Runnable {
    private final String url;
    private final BitmapHandler handler;

    public ImageFetchTask(String url, BitmapHandler handler) {
        this.url = url;
        this.handler = handler;
    }

    /** Fetches the image into the handler, then tells it. */
    @Override
    public void run() {
        try {
            InputStream in = new URL(url).openStream();
            try {
                handler.bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            handler.bitmap = null;
        }
        handler.sendEmptyMessage(0);
    }
}
