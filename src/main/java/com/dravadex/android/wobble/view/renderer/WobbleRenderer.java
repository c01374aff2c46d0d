/*
 * Draws wobble distortions through the native library loaded when the class initializes. The
 * constructor decodes a drawable into a direct pixel buffer and passes it to initCached, or calls
 * init when that fails. drawWobble then asks native code to warp one region of a 16-bit pixel
 * buffer. Each wobble caches its content-space bounds in its tag, which is rebuilt when the wobble
 * is dirty or has no tag, and each rebuild is unioned into a field rectangle.
 */
package com.dravadex.android.wobble.view.renderer;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;

import com.dravadex.android.wobble.model.Wobble;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

import unnamed.AnalyticsService;
import unnamed.FloatPair;
import unnamed.InfoDatabase;
import unnamed.Point2;
import unnamed.WobbleBounds;
import unnamed.ZoomViewport;

/**
 * Renders single wobbles to the given bitmap.
 * 
 */
public class WobbleRenderer {

    /**
     * Union of the bounds from each updateBounds call; it only grows here and is separate from
     * drawWobble's parameter of the same name.
     */
    private Rect dirtyRect;
    private ZoomViewport solver;

    /**
     * Scratch pair reused for both conversions in updateBounds, so calls must not overlap.
     */
    private FloatPair state = new FloatPair();
    /**
     * Pixels of the decoded cache image for initCached; null when decoding failed or ran out of
     * memory.
     */
    private ByteBuffer cachePixels;
    private Paint paint;
    private Context context;

    static {
        // Load native library
        System.loadLibrary("wobble");
    }

    public WobbleRenderer(Context context, ZoomViewport solver) {
        
        this.context = context;
        this.solver = solver;
        
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(paint.getFlags() | Paint.FILTER_BITMAP_FLAG);
        
        // Initialize cache here
        loadCacheImage();
    }
    
    /**
     * Stores the center, converted from view to content coordinates, and the unscaled size as
     * position and half size, then recomputes the integer bounds. Clearing dirty lets later draws
     * reuse them until the wobble is marked dirty again.
     */
    private void updateBounds(Wobble wobble) {
        if (wobble.tag == null) {
            wobble.tag = new WobbleBounds();
        }
        WobbleBounds b = (WobbleBounds) wobble.tag;
        
        
        state.set((Point2) wobble.center);
        solver.viewToContent(state, state);
        b.setPosition(state);
        
        state.set((Point2) wobble.size);
        solver.unscaleVector(state, state);
        b.setHalfSize(state);
        
        b.updateBounds();
        
        if (dirtyRect == null) {
            dirtyRect = new Rect(b.bounds);
        } else {
            dirtyRect.union(b.bounds);
        }
        
        wobble.dirty = false;
    }

    /**
     * Draws a wobble to the given bitmap if dirty region (wobble bounds) overlaps with provided rect
     * @param dirtyRect expected to be in worlds screen coordinates
     * @return false if the wobble lies outside of the bitmap
     */
    public final boolean drawWobble(Wobble wobble, Bitmap bitmap, ShortBuffer tmp, int width, int height, Rect dirtyRect) {        
        if (wobble.dirty || wobble.tag == null) {
            updateBounds(wobble);
        }
        
        WobbleBounds b = (WobbleBounds) wobble.tag;
        
        // A null rect draws regardless; a wobble outside the rect counts as handled and returns
        // true.
        if (dirtyRect != null && !Rect.intersects(dirtyRect, b.bounds)) {
            return true;
        }

        int w = b.width;
        int h = b.height;
        int x = b.bounds.left;
        int y = b.bounds.top;
        
        // width and height shift content coordinates into the bitmap, e.g. bounds left -20 with
        // width 50 gives x 30.
        x += width;
        y += height;

        if (x < 0 || y < 0 || x + w > bitmap.getWidth() || y + h > bitmap.getHeight()) {
            AnalyticsService.getInstance().trackEvent("WobbleRenderer", "wobbleOutsideOfCacheBounds");
            Log.w("WobbleRenderer", "wobble outside of cache image " + b.bounds + "  -  " +
                    new Rect(-width, -height, -width + bitmap.getWidth(), -height + bitmap.getHeight()) +
                    "   world wobble Bounds: " + wobble.center + " " + wobble.size);
            // Marking dirty forces updateBounds on the next call.
            wobble.dirty = true;
            return false;
        }

        // Example: rotation 0.01 on a 100-pixel-wide region gives rx 256 and is transformed, while
        // 0.0001 gives 2 and is skipped by the threshold below.
        int rx = (int) (wobble.rotation * w * 256.0F);
        int ry = (int) (wobble.scale * h * 256.0F);

        if (rx > 5 || rx < -5 || ry > 5 || ry < -5) {
            // Row bytes are halved because the buffer holds 16-bit shorts; offset is the index of
            // the region's top-left pixel.
            int stride = bitmap.getRowBytes() / 2;
            int offset = x + y * stride;
            transform(w, h, rx, ry, tmp, offset, stride);
        }
        return true;
    }
    
    private void loadCacheImage() {
        if (cachePixels == null) {        
            Bitmap cacheImage = null;
            try {
                int resId = InfoDatabase.getResourceId(context, "drawable", "x_gradient_cache_8");
                Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + context.getPackageName() + "/" + resId);
                InputStream opened = context.getContentResolver().openInputStream(uri);
                cacheImage = BitmapFactory.decodeStream(opened);
                opened.close();
                if (cacheImage != null) {
                    cachePixels = ByteBuffer.allocateDirect(cacheImage.getRowBytes() * cacheImage.getHeight());
                    ((Buffer) cachePixels).position(0);
                    // The copy starts at index 0, and the rewind after it leaves the buffer at its
                    // start for initCached.
                    cacheImage.copyPixelsToBuffer(cachePixels);
                    ((Buffer) cachePixels).position(0);
                    cacheImage.recycle();
                }
            } catch (OutOfMemoryError e) {
                // Running out of memory falls through to init().
                cachePixels = null;
                if (cacheImage != null)
                    cacheImage.recycle();
            } catch (IOException e) {
                Log.e("WobbleRenderer.initialize", e.getMessage(), e);
            }
        }
        // An IOException also leaves cachePixels null and selects init().
        if (cachePixels != null)
            initCached(cachePixels);
        else
            init();
    }
    
    /**
     * The context is only read while loading the cache image in the constructor.
     */
    public final void detachContext() {
        context = null;
    }

    private native void init();
    private native void initCached(ByteBuffer src);
    private native void transform(int w, int h, int rx, int ry, ShortBuffer pixels, int offset, int stride);
}
