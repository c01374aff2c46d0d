/*
 * Does two separate jobs: routing device sensor events to WorldStorage receivers, and building
 * cached square thumbnails. setSensors collects the accelerometer and orientation sensors that the
 * receivers ask for by flag bits and registers one shared SensorDispatcher for them at the fastest
 * rate; unregisterSensors and registerSensors pause and resume it. getThumbnail serves a cached
 * JPEG thumbnail from CacheManager. On a miss it decodes the image, scales and centre-crops it to
 * 192 by 192 pixels, and stores the result back in the cache.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public final class SensorHub {

    private SensorEventListener listener;
    private SensorManager sensorManager;

    WorldStorage[] sensors;

    private ArrayList sensorList;

    public SensorHub(Context context) {
        sensorList = new ArrayList();
        listener = new SensorDispatcher(this);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Leaves sensorManager and sensorList null, so the sensor methods need the Context
     * constructor.
     */
    public SensorHub() {
    }

    /**
     * Bit 0x01 on any receiver requests the accelerometer and bit 0x02 requests orientation; flags
     * 3 request both. Matching sensors are appended to sensorList, which is never cleared.
     */
    public final void setSensors(WorldStorage... sensors) {

        this.sensors = sensors;

        boolean accelerometer = false;
        boolean orientation = false;

        for (WorldStorage sensor : sensors) {

            if ((sensor.sensorFlags & 0x01) != 0) {
                accelerometer = true;
            }
            if ((sensor.sensorFlags & 0x02) != 0) {
                orientation = true;
            }
        }

        if (accelerometer) {
            sensorList.addAll(sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER));
        }

        if (orientation) {
            sensorList.addAll(sensorManager.getSensorList(Sensor.TYPE_ORIENTATION));
        }

        registerSensors();

    }

    public final void unregisterSensors() {
        // One call detaches the listener from every sensor it was registered with.
        sensorManager.unregisterListener(listener);
    }

    public final void registerSensors() {
        for (Object sensor : sensorList) {
            sensorManager.registerListener(listener, (Sensor) sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * Stores the thumbnail as JPEG at quality 95 under the source URI string and the given name,
     * with CacheManager's expiry date. Returns a Uri for the cached file, or null when there is no
     * bitmap or the cache returns no entry.
     */
    private static Uri storeThumbnail(Context context, Uri source, Bitmap thumb, String name) {

        if (thumb == null) {
            return null;
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 95, os);
        CacheManager cacheManager = CacheManager.getInstance(context);
        CacheEntry ret = cacheManager.storeBytes(source.toString(), name, os.toByteArray(), CacheManager.expiryDate());
        return ret == null ? null : Uri.parse(ret.getPath());
    }

    public static Bitmap getThumbnail(Context context, Uri uri) {

        // The lookup keys on the URI string plus the name thumb, matching what storeThumbnail
        // writes.
        CacheEntry entry = CacheManager.getInstance(context).getEntry(uri.toString(), "thumb");
        Bitmap ret = null;

        if (entry != null) {
            try {
                ret = BitmapDecoder.decodeStream(entry.openStream(), 1);
            }
            catch (FileNotFoundException e) {
                // A missing cache file is logged, and the thumbnail is then rebuilt.
                Log.e("ImageManager.getThumbnail", e.getMessage(), e);
            }
        }

        // On a miss or a failed decode the thumbnail is rebuilt and cached; if decoding the source
        // also fails, null is returned and nothing is stored.
        if (ret == null) {
            ret = createThumbnail(context, uri);
            storeThumbnail(context, uri, ret, "thumb");
        }

        return ret;
    }

    public static Bitmap createThumbnail(Context context, Uri uri) {
        // A null from BitmapDecoder passes through as a null thumbnail.
        Bitmap b = BitmapDecoder.decodeScaled(context.getContentResolver(), uri, 192, 64 * 1024);
        return scaleToThumbnail(b);
    }

    private static Bitmap scaleToThumbnail(Bitmap b) {
        if (b == null) {
            return null;
        }

        // This scale brings the shorter side to 192, e.g. 400x300 gives 192/300 = 0.64.
        // cropToThumbnail sets the same factor again and applies it only outside 0.9 to 1.0.
        float max = b.getWidth() < b.getHeight() ? 192.0f / b.getWidth() : 192.0f / b.getHeight();
        Matrix m = new Matrix();
        m.setScale(max, max);

        return cropToThumbnail(m, b);
    }

    private static Bitmap cropToThumbnail(Matrix m, Bitmap b) {
        float bWidth = b.getWidth();
        float bHeight = b.getHeight();

        Matrix m2 = null;

        // Wide images scale by height, and tall or square ones by width, so the shorter side
        // becomes 192. Scales from 0.9 to 1.0 skip the resample, which leaves that side between
        // 192 and about 213 pixels.
        if ((bWidth / bHeight) > 1) {
            final float scale = 192.0f / bHeight;
            if (scale < 0.9f || scale > 1.0f) {
                m.setScale(scale, scale);
                m2 = m;
            }
        }
        else {
            final float scale = 192.0f / bWidth;
            if (scale < 0.9f || scale > 1.0f) {
                m.setScale(scale, scale);
                m2 = m;
            }
        }

        Bitmap b2 = b;
        if (m2 != null) {
            b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m2, true);
        }

        // createBitmap can return its source, so the source is recycled only when a new bitmap was
        // made, which keeps the returned one usable.
        if (b2 != b) {
            // recycle source bitmap
            b.recycle();
        }

        // Centre crop: e.g. a 256x192 bitmap gives wDiff 64, so the crop starts at x 32 and takes
        // 192x192.
        int wDiff = Math.max(0, b2.getWidth() - 192);
        int hDiff = Math.max(0, b2.getHeight() - 192);

        Bitmap b3 = Bitmap.createBitmap(b2, wDiff / 2, hDiff / 2, 192, 192);

        if (b3 != b2) {
            // recycle source bitmap
            b2.recycle();
            b2 = b3;
        }

        return b2;
    }
}
