/*
 * Every stream opened here is closed after decoding, even when decoding throws. decodeScaled reads
 * the image size first with a bounds-only pass, picks a sample size from it and then opens the uri
 * again for the real decode.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images from content uris and streams, optionally sub-sampled, and rotates bitmaps.
 */
public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    public static Bitmap decode(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        return decodeStream(resolver.openInputStream(uri), 1);
    }

    public static Bitmap decodeUri(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        return decode(resolver, uri);
    }

    /** Decodes and closes the stream, keeping every sampleSize-th pixel. */
    public static Bitmap decodeStream(InputStream input, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 0 or less is taken as 1, full size.
        options.inSampleSize = Math.max(1, sampleSize);
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            close(input);
        }
    }

    /** The smallest power-of-two sample size that brings size bytes down to maxBytes. */
    public static int computeLimit(long size, long maxBytes) {
        // Example: size 10,000,000 and maxBytes 1,000,000: sample 2 leaves 2,500,000 and sample 4
        // leaves 625,000, so 4 is returned.
        int sample = 1;
        while (size / ((long) sample * sample) > maxBytes) sample *= 2;
        return sample;
    }

    /**
     * Decodes so that the shorter side stays at least minSide and the pixel count does not go far
     * over maxPixels; null when the uri can't be read.
     */
    public static Bitmap decodeScaled(ContentResolver resolver, Uri uri, int minSide, int maxPixels) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream input = resolver.openInputStream(uri);
            try {
                BitmapFactory.decodeStream(input, null, bounds);
            } finally {
                close(input);
            }
            int sample = 1;
            // Doubling stops when the next step would bring the shorter side below minSide or the
            // pixel count is within maxPixels. Example: 4000x3000, minSide 500, maxPixels
            // 1,000,000 gives sample 4 and a 1000x750 bitmap.
            while (Math.min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= minSide
                    && (long) bounds.outWidth * bounds.outHeight / ((long) sample * sample) > maxPixels) {
                sample *= 2;
            }
            // The first stream was used up by the bounds pass, so the uri is opened again.
            return decodeStream(resolver.openInputStream(uri), sample);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static Bitmap rotate(Bitmap source, int degrees) {
        // Any multiple of 360, such as -360 or 720, and a null source come back as given.
        if (degrees % 360 == 0 || source == null) return source;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private static void close(InputStream input) {
        try {
            if (input != null) input.close();
        } catch (IOException ignored) {
        }
    }
}
