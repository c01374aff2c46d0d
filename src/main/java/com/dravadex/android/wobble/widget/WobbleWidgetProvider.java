/*
 * Renders home-screen widgets from per-widget world files named widget_<id>.wbl in the app's files
 * directory. onUpdate loads each widget's world and submits a WidgetUpdateTask to one static
 * single-thread executor; onReceive routes world-saved broadcasts that name such a file to
 * onUpdate. The task gets this provider, and renderWidgetWorld lets it call renderWorld.
 * renderWorld loads the world again, center-crops its bitmap (or a bundled background) into a
 * reused 150x150 bitmap, and returns that same bitmap each time. onDeleted removes the files of
 * deleted widgets, and onDisabled stops the executor and frees the bitmap.
 */
package com.dravadex.android.wobble.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;

import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AnalyticsService;
import unnamed.ExceptionReporter;
import unnamed.WidgetUpdateTask;
import unnamed.WorldStorage;

public class WobbleWidgetProvider extends AppWidgetProvider {
    private static final String TAG = WobbleWidgetProvider.class.getSimpleName();
    /**
     * Group 1 captures the digits after widget_, so a URI ending in /files/widget_42.wbl maps to
     * widget 42; the leading .* accepts any scheme and directory.
     */
    private static final Pattern WIDGET_PATTERN = Pattern.compile(".*/widget_(\\d*)\\.wbl");

    private Bitmap bitmap;
    private Canvas canvas;
    private int bitmapWidth;
    private int bitmapHeight;
    // Shared by all instances: the system makes a new provider for each broadcast.
    private static ExecutorService executor;
    private float aspectRatio;
    private Paint paint;

    public WobbleWidgetProvider() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(paint.getFlags() | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    }
    
    /**
     * The returned bitmap is the provider's shared one, so a later render overwrites it; null
     * means bitmap setup or world loading hit a NullPointerException.
     */
    public static Bitmap renderWidgetWorld(WobbleWidgetProvider provider, Context context, Uri file) {
        return provider.renderWorld(context, file);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Only a broadcast whose data names a widget file triggers a refresh, and only for that
        // one widget ID.
        if ("com.dravadex.android.wobble2.WORLD_SAVED".equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null && isWidgetUri(uri)) {
                int id = widgetIdOf(uri);
                onUpdate(context, AppWidgetManager.getInstance(context), new int[]{ id });
            }
        }
    }



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Created lazily and cleared in onDisabled, so an update after disabling gets a new
        // executor; enqueueUpdate needs this step to have run.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];

            WobbleWorld world = new WobbleWorld();
            // The file URI is returned even when no file exists, and the world then stays as
            // constructed.
            Uri file = loadWidgetWorld(context, appWidgetId, world);

            enqueueUpdate(context, appWidgetId, file, world, appWidgetManager);
        }
    }

    private void enqueueUpdate(final Context context, int id, final Uri file, final WobbleWorld world, final AppWidgetManager mgr) {
        // a worker task to perform the update
        executor.submit(new WidgetUpdateTask(this, file, world, id, context, mgr));
    }

    private static Uri loadWidgetWorld(Context context, int id, WobbleWorld world) {

        Uri file = Uri.fromFile(widgetFile(context, id));
        try {
            // A missing file just means the widget has no saved world yet.
            WorldStorage.loadExif(context, world, file);
        } catch (FileNotFoundException e) {
            // no widget world file, ignore
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            ExceptionReporter.report(e);
        }
        return file;
    }

    private Bitmap renderWorld(Context context, Uri file) {
        // Sizes are fixed at 150 pixels with aspect 1.0, and later calls on this instance reuse
        // the bitmap and canvas.
        if (bitmap == null) {
            try {
                bitmapWidth = 150;
                bitmapHeight = 150;
                aspectRatio = 1.0f;

                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
            } catch (NullPointerException e) {
                Log.e(TAG, e.getMessage(), e);
                ExceptionReporter.report(e);
                return null;
            }
        }

        WobbleWorld world = new WobbleWorld();

        try {
            // An IOException is only logged, so drawing continues; a null world bitmap then
            // selects the bundled background.
            WorldStorage.loadExif(context, world, file);
        } catch (NullPointerException e) {
            Log.e("loadWorld", e.getMessage(), e);
            AnalyticsService.createInstance(context).trackException("WidgetProvider.loadWorld", e);
            return null;
        } catch (IOException e) {
            Log.e("loadWorld", e.getMessage(), e);
        }

        if (world.bitmap == null) {
            Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.widget_bg);
            drawScaled(bg, null);
            bg.recycle();
        } else {
            drawScaled(world.bitmap, world.cropRect);
        }

        world.dispose();
        return bitmap;
    }

    private void drawScaled(Bitmap source, Rect sourceR) {
        try {
            // we want the view square, so we scale the bitmap
            // Get the largest square we can in the source, then scale the dest from that

            if (sourceR == null) {
                sourceR = new Rect(0, 0, source.getWidth(), source.getHeight());
            }
            int w = sourceR.width();
            int h = sourceR.height();

            // destR is the centered source region whose width-to-height ratio equals aspectRatio,
            // offset by sourceR's corner. For example, a 400x300 source at aspect 1.0 has ratio
            // 1.33, so w2 = 300, l = 50 and the region is (50, 0, 350, 300). A 300x400 source
            // takes the else branch and gives (0, 50, 300, 350).
            Rect destR;

            // figure out how to crop the segment of the bitmap that we need
            if ((w / (float) h) > aspectRatio) {
                // we need to crop width
                int w2 = (int)(h * aspectRatio);
                int l = (w - w2) / 2;
                l = sourceR.left + l;
                destR = new Rect(l, sourceR.top, l + w2, sourceR.bottom);
            } else {
                // crop height
                int h2 = (int)(w  / aspectRatio);
                int t = (h - h2) / 2;
                t = sourceR.top + t;
                destR = new Rect(sourceR.left, t, sourceR.right, t + h2);
            }

            // Clearing to transparent first stops earlier renders from showing through transparent
            // source pixels.
            bitmap.eraseColor(0);
            // The cropped region is stretched over the whole widget bitmap.
            canvas.drawBitmap(
                    source,
                    destR,
                    new Rect(0, 0, bitmapWidth, bitmapHeight),
                    paint);

        } catch (Throwable t) {
            // Failures, including a null source, are logged and reported instead of thrown,
            // leaving the bitmap in whatever state it reached.
            Log.e(TAG, t.getMessage(), t);
            ExceptionReporter.report(t);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {       
        super.onDeleted(context, appWidgetIds);

        // delete deleted widget world files
        for (int id : appWidgetIds) {
            // Names the same file as widgetFile; the result of delete is not checked.
            File f = new File(context.getFilesDir(), "/widget_" + id + ".wbl");
            if (f.exists()) {
                f.delete();
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        if (executor != null) {
            // shutdownNow interrupts a running update and drops queued ones; clearing the field
            // lets the next onUpdate start a fresh executor.
            executor.shutdownNow();
            executor = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            canvas = null;
        }
    }

    private static File widgetFile(Context ctx, int widgetId) {
        return new File(ctx.getFilesDir() + "/widget_" + widgetId + ".wbl");
    }

    private static boolean isWidgetUri(Uri uri) {
        return WIDGET_PATTERN.matcher(uri.toString()).matches();
    }

    private static int widgetIdOf(Uri uri) {
        Matcher m = WIDGET_PATTERN.matcher(uri.toString());
        if (m.matches()) {
            return Integer.parseInt(m.group(1));
        }
        // onReceive checks isWidgetUri first, so it only calls this with URIs that match.
        throw new IllegalArgumentException("Not widget uri: " + uri);
    }
}
