/*
 * Rebuilds one app widget. It wires a tap on the widget image to open the world's URI, renders the
 * world into that image and pushes the views to the AppWidgetManager. A render failure is logged
 * and tracked, and the widget is still updated without a new image. Any other failure aborts the
 * update and is logged and tracked the same way.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble.widget.WobbleWidgetProvider;
import com.dravadex.android.wobble2.R;

public final class WidgetUpdateTask implements Runnable {
    private WobbleWidgetProvider provider;
    private Uri uri;
    private WobbleWorld world;
    private int widgetId;
    private Context context;
    private AppWidgetManager manager;

    public WidgetUpdateTask(WobbleWidgetProvider provider, Uri uri, WobbleWorld world, int appWidgetId, Context context, AppWidgetManager manager) {
        this.provider = provider;
        this.uri = uri;
        this.world = world;
        this.widgetId = appWidgetId;
        this.context = context;
        this.manager = manager;
    }

    @Override
	public final void run() {
		try {
			String msg = "update widget, worldUri: " + this.uri;

			/*	start activity intent */
			Intent startIntent;
			// A world without wobbles opens for editing; otherwise it opens for viewing.
			if (this.world.wobbles.isEmpty()) {
				startIntent = new Intent(Intent.ACTION_EDIT);
			} else {
				startIntent = new Intent(Intent.ACTION_VIEW);
			}

			startIntent.setDataAndType(this.uri, "application/andwobble");
			// The world name comes from the widget id, for example Widget 7.
			startIntent.putExtra("com.dravadex.android.wobble2.WORLD_NAME_EXTRA", "Widget " + this.widgetId);
			startIntent.putExtra("com.dravadex.android.wobble2.SAVE_URI_EXTRA", this.uri);

			PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, startIntent, 0);

			/*  button widget layout */
			RemoteViews view = new RemoteViews(this.context.getPackageName(), R.layout.widget);
			// Tapping the image fires pendingIntent, which starts the activity.
			view.setOnClickPendingIntent(R.id.contentImage, pendingIntent);

            try {
                // Caught separately so that a failed bitmap still leaves the click intent
                // installed by the update below.
                view.setImageViewBitmap(R.id.contentImage, WobbleWidgetProvider.renderWidgetWorld(this.provider, this.context, this.uri));
            } catch (Throwable e) {
                Log.e("UpdateAppWidget", e.getMessage(), e);
                AnalyticsService.createInstance(this.context).trackException("WidgetProvider.getWidgetBitmap", e);
            }
			this.manager.updateAppWidget(this.widgetId, view);

		} catch (Throwable e) {
			Log.e("UpdateAppWidget", e.getMessage(), e);
			AnalyticsService.createInstance(this.context).trackException("WidgetProvider.updateAppWidget", e);
		}
	}
}
