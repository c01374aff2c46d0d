/*
 * Paints the selection overlay from a WobbleHandles: first the bounds outline, dashed while
 * selected, then the handle bitmap at each corner handle's offset. A separate static helper lists
 * the device's available system features by reflection, for reporting.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.acra.ACRA;

/**
 * Used to draw wobble cropping and scaling handles when
 * a wobble is selected for interaction.
 */
public final class SelectionPainter {

    private Paint normalPaint;
    private Paint dashedPaint;
    private Bitmap handleBitmap;

    public SelectionPainter(Context context)
    {
        handleBitmap = BitmapFactory.decodeResource(context.getResources(), com.dravadex.android.wobble2.R.drawable.resize_handle);

        // setColor sets the alpha too, so each alpha comes after its colour.
        normalPaint = new Paint();
        normalPaint.setColor(0xFF888888);
        normalPaint.setAlpha(150);
        normalPaint.setStyle(Paint.Style.STROKE);

        dashedPaint = new Paint();
        dashedPaint.setColor(0xFF00FF00);
        dashedPaint.setAlpha(200);
        dashedPaint.setStyle(Paint.Style.STROKE);
        // Dashes are 3 px on and 3 px off, starting at phase 0.
        dashedPaint.setPathEffect(new DashPathEffect(new float[] { 3, 3 }, 0));
    }

    public SelectionPainter()
    {
    }

    public void draw(Canvas canvas, WobbleHandles handles)
    {
        final RectF bounds = handles.bounds;
        if(handles.selected)
            canvas.drawRect(bounds, dashedPaint);
        else
            canvas.drawRect(bounds, normalPaint);

        // Handles are drawn after the outline so they sit on top of it. Each bitmap's top-left is
        // the handle's precomputed offset.
        for(CornerHandle h : handles.handles)
            canvas.drawBitmap(handleBitmap, h.handleX, h.handleY, null);
    }

    public static String describeSystemFeatures(Context context)
    {
        String result;

        if (WobbleEditorController.getSdkVersion() >= Build.VERSION_CODES.ECLAIR)
        {
            StringBuffer buf = new StringBuffer();

            PackageManager pm = context.getPackageManager();
            try
            {
                // Calls getSystemAvailableFeatures and reads each feature's name field by
                // reflection, writing one feature per line. A feature without a name is written as
                // its GL ES version.
                Method method = PackageManager.class.getMethod("getSystemAvailableFeatures");
                Object features = method.invoke(pm);

                for (Object feature : (Object[]) features)
                {
                    Field fieldName = feature.getClass().getField("name");
                    String name = (String) fieldName.get(feature);

                    if (name != null)
                    {
                        buf.append(name);
                    }
                    else
                    {
                        Method m = feature.getClass().getMethod("getGlEsVersion");
                        String glESVersion = (String) m.invoke(feature);
                        buf.append("glEsVersion = ").append(glESVersion);
                    }
                    buf.append("\n");
                }
            }
            catch (Throwable t)
            {
                // Any failure is logged, and its message is appended after whatever features were
                // already written.
                Log.w(ACRA.LOG_TAG, "Error : ", t);
                buf.append("Could not retrieve data: ").append(t.getMessage());
            }
            result = buf.toString();
        }
        else
        {
            // Below the required platform version, a fixed message is returned without querying
            // the package manager.
            result = "Data available only with API Level > 5";
        }
        return result;
    }
}
