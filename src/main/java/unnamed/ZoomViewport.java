/*
 * Maps between a content image and the view that draws it, for a zoom in (0, 1]. recalculate
 * derives the on-screen visibleRect from the view size, the zoom and a centre point. It then picks
 * a crop of the content, contentRect, with visibleRect's aspect ratio and centred in the content,
 * plus the scaleX/scaleY that map the crop onto visibleRect. Every setter and pan call runs
 * recalculate, and the conversion methods read its results. Two static helpers dump Android system
 * and secure settings as name=value text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Field;

import org.acra.ACRA;

public class ZoomViewport {
    /**
     * setZoom keeps this in (0, 1]. At 1, visibleRect equals viewBounds; smaller values shrink it
     * around the centre.
     */
    public float zoom;
    /**
     * The caller's Rect object is stored as is, and setImageSize changes it in place.
     */
    public Rect contentBounds;
    public Rect viewBounds; // view size
    public Rect visibleRect; // visible area as described by view bounds and zoom
    public RectF contentRect; // on screen content position
    /**
     * The rects, matrix and point are created before recalculate writes into them; the centre
     * starts at the view centre.
     */
    public ZoomViewport(Rect viewSize, Rect contentBounds) {
        zoom = 1;
        visibleRect = new Rect();
        contentRect = new RectF();
        matrix = new Matrix();
        scratchPoint = new FloatPair();
        this.contentBounds = contentBounds;
        this.viewBounds = viewSize;
        centerX = viewSize.centerX();
        centerY = viewSize.centerY();
        recalculate();
    }
    /**
     * View pixels per content unit, set by the last recalculate that got past its zero-size check.
     */
    protected float scaleX, scaleY;
    private Matrix matrix;
    private FloatPair scratchPoint;
    /**
     * Centre of visibleRect in view coordinates. pan moves it, and recalculate snaps it back to
     * the clamped rect.
     */
    private float centerX, centerY;


    /**
     * Leaves every field at its default value. recalculate, the setters and pan dereference the
     * rects, so they need those fields assigned first.
     */
    public ZoomViewport() {
    }

    protected void recalculate() {
        if(zoom == 1) {
            visibleRect.set(viewBounds);
        } else {
            int vWidth = viewBounds.width();
            int vHeight = viewBounds.height();
            float contentAR = (float) contentBounds.width() / contentBounds.height();
            int width, height;
            // When the view is wider than the content, the half-width follows the zoom and the
            // half-height grows to keep the content's aspect, capped at half the view height.
            // Example: a 800x400 view, 400x400 content and zoom 0.5 give half-width 200 and
            // half-height min(200, max(100, 200)) = 200, so visibleRect is 200,0 to 600,400.
            if((float)vWidth / vHeight >  contentAR) {
                width = (int) (vWidth * zoom / 2);
                height = (int) Math.min(vHeight / 2, Math.max(vHeight * zoom / 2, width / contentAR));
            } else {
                height = (int) (vHeight * zoom / 2);
                width = (int) Math.min(vWidth / 2, Math.max(vWidth * zoom / 2, contentAR * height));
            }
            visibleRect.set((int)centerX - width, (int)centerY - height, (int)centerX + width, (int)centerY + height);
            // A rect that overshoots is shifted back by the overshoot, one side per axis. For
            // example, a centre x of 700 with half-width 200 spans 500 to 900 in an 800-wide view,
            // so it is offset by -100 to 400 to 800.
            if(!viewBounds.contains(visibleRect)) {
                int offsetX = 0, offsetY = 0;
                if(visibleRect.left < viewBounds.left) offsetX = viewBounds.left - visibleRect.left;
                else if(visibleRect.right > viewBounds.right) offsetX = viewBounds.right - visibleRect.right;
                if(visibleRect.top < viewBounds.top) offsetY = viewBounds.top - visibleRect.top;
                else if(visibleRect.bottom > viewBounds.bottom) offsetY = viewBounds.bottom - visibleRect.bottom;
                visibleRect.offset(offsetX, offsetY);
            }
        }
        // The centre is re-read from the clamped rect, so repeated pans cannot push it past an
        // edge.
        centerX = visibleRect.centerX();
        centerY = visibleRect.centerY();
        // Zero-sized content or a zero-sized visible area returns here, before the divisions
        // below. This leaves contentRect, the scales and the matrix as the previous call set them.
        if(contentBounds.height() == 0 || contentBounds.width() == 0 || visibleRect.width() == 0 || visibleRect.height() == 0) {
            return;
        }
        float contentAR = (float) contentBounds.width() / contentBounds.height();
        float viewAR = (float) visibleRect.width() / (float) visibleRect.height();
        float contentW;
        float contentH;
        // The crop takes the visible area's aspect, using the full content height or width.
        // Example: at zoom 1 with a 800x400 view and 400x400 content, viewAR is 2, so contentW is
        // 400 and contentH is 200. That puts contentRect at 0,100 to 400,300, and both scales
        // become 2.
        if(contentAR >= viewAR) {
            contentH = contentBounds.height();
            contentW = contentH * viewAR;
        } else {
            contentW = contentBounds.width();
            contentH = contentW / viewAR;
        }
        float w = (contentBounds.width() - contentW) / 2;
        float h = (contentBounds.height() - contentH) / 2;
        contentRect.set(w, h, w + contentW, h + contentH);
        scaleX = (float) visibleRect.width() / contentW;
        scaleY = (float) visibleRect.height() / contentH;

        matrix.reset();
        matrix.postTranslate(contentRect.left * scaleX - visibleRect.left, contentRect.top * scaleY - visibleRect.top);
        matrix.postScale(1 / scaleX, 1 / scaleY);
    }


    /**
     * Reads every public, non-deprecated String constant of Settings.System by reflection and uses
     * its value as a setting key. Each non-null setting is appended as name=value; a lookup that
     * throws is logged under ACRA's tag and skipped.
     */
    public static String dumpSystemSettings(Context context) {
        StringBuilder result = new StringBuilder();
        for (Field field : Settings.System.class.getFields()) {
            if(!field.isAnnotationPresent(Deprecated.class) && field.getType() == String.class) {
                try {
                    String value = Settings.System.getString(context.getContentResolver(), (String) field.get(null));
                    if(value != null) {
                        result.append(field.getName()).append("=").append(value).append("\n");
                    }
                } catch (IllegalArgumentException e) {
                    Log.w(ACRA.LOG_TAG, "Error : ", e);
                } catch (IllegalAccessException e) {
                    Log.w(ACRA.LOG_TAG, "Error : ", e);
                }
            }
        }
        return result.toString();
    }

    public static String dumpSecureSettings(Context context) {
        StringBuilder result = new StringBuilder();
        for (Field field : Settings.Secure.class.getFields()) {
            // Same scan over Settings.Secure, except that constants whose names start with WIFI_AP
            // are excluded.
            if(!field.isAnnotationPresent(Deprecated.class) && field.getType() == String.class && isNotWifiApSetting(field)) {
                try {
                    String value = Settings.Secure.getString(context.getContentResolver(), (String) field.get(null));
                    if(value != null) {
                        result.append(field.getName()).append("=").append(value).append("\n");
                    }
                } catch (IllegalArgumentException e) {
                    Log.w(ACRA.LOG_TAG, "Error : ", e);
                } catch (IllegalAccessException e) {
                    Log.w(ACRA.LOG_TAG, "Error : ", e);
                }
            }
        }
        return result.toString();
    }
    private static boolean isNotWifiApSetting(Field field) {
        return field != null && !field.getName().startsWith("WIFI_AP");
    }

    /**
     * Puts the content origin at 0,0.
     */
    public final void setImageSize(int width, int height) {
        contentBounds.set(0, 0, width, height);
        recalculate();
    }
    /**
     * Copies the new size into the existing viewBounds and recentres it before recalculating, so
     * any earlier pan is discarded.
     */
    public final void setViewBounds(Rect viewSize) {
        viewBounds.set(viewSize);
        centerX = viewBounds.centerX();
        centerY = viewBounds.centerY();
        recalculate();
    }
    /**
     * An out-of-range value throws before any state changes.
     */
    public final void setZoom(float value) {
        if(value<=0 || value > 1) {
            throw new IllegalArgumentException("wrong zoom value: " + value);
        }
        zoom = value;
        recalculate();
    }
    /**
     * The offset is multiplied by the scales before being added to the view-space centre, and
     * recalculate then clamps it. For example, pan(10, 0) with scaleX 2 moves the centre 20 px.
     */
    public final void pan(float x, float y) {
        scratchPoint.set(x, y);
        scaleVector(scratchPoint, scratchPoint);
        centerX += scratchPoint.x;
        centerY += scratchPoint.y;
        recalculate();
    }

    /**
     * The inverse of viewToContent. Using the earlier example (contentRect at 0,100, scale 2,
     * visibleRect at 0,0), content point (50, 150) maps to view point (100, 100).
     */
    public final FloatPair contentToView(FloatPair point, FloatPair result) {
        result.x = (point.x - contentRect.left) * scaleX + visibleRect.left;
        result.y = (point.y - contentRect.top) * scaleY + visibleRect.top;
        return result;
    }
    /**
     * Divides by the scales, so it gives Infinity or NaN before the first successful recalculate.
     */
    public final FloatPair viewToContent(FloatPair point, FloatPair result) {
        result.x = (point.x - visibleRect.left) / scaleX + contentRect.left;
        result.y = (point.y - visibleRect.top) / scaleY + contentRect.top;
        return result;
    }

    /**
     * Applies the viewToContent mapping to each edge of an integer rect.
     */
    public final RectF viewRectToContent(Rect rect, RectF result) {
        result.left = (rect.left - visibleRect.left) / scaleX + contentRect.left;
        result.right = (rect.right - visibleRect.left) / scaleX + contentRect.left;
        result.top = (rect.top - visibleRect.top) / scaleY + contentRect.top;
        result.bottom = (rect.bottom - visibleRect.top) / scaleY + contentRect.top;
        return result;
    }
    public final RectF viewRectFToContent(RectF rect, RectF result) {
        result.left = (rect.left - visibleRect.left) / scaleX + contentRect.left;
        result.right = (rect.right - visibleRect.left) / scaleX + contentRect.left;
        result.top = (rect.top - visibleRect.top) / scaleY + contentRect.top;
        result.bottom = (rect.bottom - visibleRect.top) / scaleY + contentRect.top;
        return result;
    }
    /**
     * Writes into result and returns nothing, unlike the point conversions.
     */
    public final void contentRectToView(RectF rect, RectF result) {
        result.left = (rect.left - contentRect.left) * scaleX + visibleRect.left;
        result.right = (rect.right - contentRect.left) * scaleX + visibleRect.left;
        result.top = (rect.top - contentRect.top) * scaleY + visibleRect.top;
        result.bottom = (rect.bottom - contentRect.top) * scaleY + visibleRect.top;
    }

    /**
     * Vectors ignore both offsets and only rescale the lengths, which makes them suitable for
     * deltas such as pan amounts.
     */
    public final FloatPair scaleVector(FloatPair point, FloatPair result) {
        result.x = point.x * scaleX;
        result.y = point.y * scaleY;
        return result;
    }
    public final FloatPair unscaleVector(FloatPair point, FloatPair result) {
        result.x = point.x / scaleX;
        result.y = point.y / scaleY;
        return result;
    }
}
