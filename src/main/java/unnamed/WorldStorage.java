/*
 * Base receiver for sensor values through onSensorValues, which also carries static helpers for
 * saving and loading a WobbleWorld and for semicolon-separated number strings. sensorFlags tells
 * SensorHub and SensorDispatcher which sensors to feed: bit 0x01 for the accelerometer and 0x02
 * for orientation. Saving hands the world to ExifStore for the file behind its source URI, falling
 * back to AppPaths.defaultUri. Loading reads the world through ExifStore and decodes the bitmap
 * from the output URI when set, else from the source URI.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble.store.ExifStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WorldStorage {
    public int sensorFlags;

    /**
     * The byte argument is ignored; this constructor only subscribes to the accelerometer.
     */
    public WorldStorage(byte unused) {
        sensorFlags = 1;
    }

    /**
     * Flags stay 0, so this receiver gets no sensor values.
     */
    public WorldStorage() {
    }

    public static Uri saveWorld(WobbleWorld source) throws IOException {
        return saveWorldFile(source, true);
    }

    /**
     * Returns null and writes nothing when the world has no bitmap. A missing sourceUri is
     * replaced in the world itself, so later saves reuse the default. twice is passed to ExifStore
     * unchanged.
     */
    public static Uri saveWorldFile(WobbleWorld source, boolean twice) throws IOException {
        if (source.bitmap == null) {
            return null;
        }

        if (source.sourceUri == null) {
            source.sourceUri = AppPaths.defaultUri;
        }

        File file = new File(source.sourceUri.getPath());
        File parent = file.getParentFile();
        // Missing parent directories are created before ExifStore writes the file.
        if (!parent.exists()) {
            parent.mkdirs();
        }

        ExifStore.saveWorld(source, file, twice);

        return source.sourceUri;
    }

    /**
     * Returns true whenever ExifStore.loadWorld completes; failures surface as exceptions.
     */
    public static boolean loadExif(Context context, WobbleWorld world, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        ExifStore.loadWorld(resolver, uri, world);
        return true;
    }

    public static Bitmap loadWorldBitmap(Context context, WobbleWorld source) throws FileNotFoundException {
        ContentResolver resolver = context.getContentResolver();
        return BitmapDecoder.decode(resolver, source.outputUri == null ? source.sourceUri : source.outputUri);
    }

    /**
     * The format is left;top;right;bottom, e.g. Rect(1,2,3,4) gives 1;2;3;4, which stringToRect
     * parses back.
     */
    public static String rectToString(Rect r) {
        return r == null ? null : r.left + ";" + r.top + ";" + r.right + ";" + r.bottom;
    }

    public static Rect stringToRect(String s) {
        if (s == null) {
            return null;
        }

        // Anything other than exactly four numbers gives null, and a non-numeric part throws
        // NumberFormatException.
        int[] values = stringToInts(s);
        if (values != null && values.length == 4) {
            return new Rect(values[0], values[1], values[2], values[3]);
        }

        return null;
    }

    /**
     * Null input gives null; e.g. 0.5;2 gives {0.5, 2.0}. A non-numeric part throws
     * NumberFormatException.
     */
    public static float[] stringToFloats(String s) {
        float[] res = null;

        if (s != null) {
            String[] values = s.split(";");
            int len = values.length;
            res = new float[len];

            for (int i = 0; i < len; i++) {
                res[i] = Float.parseFloat(values[i]);
            }
        }

        return res;
    }

    private static int[] stringToInts(String s) {
        int[] res = null;

        if (s != null) {
            String[] values = s.split(";");
            int len = values.length;
            res = new int[len];

            for (int i = 0; i < len; i++) {
                res[i] = Integer.parseInt(values[i]);
            }
        }

        return res;
    }

    /**
     * SensorDispatcher calls this with accelerometer values 0 and 1 when bit 0x01 is set; the base
     * version ignores them.
     */
    public void onSensorValues(float v, float v1) {
    }
}
