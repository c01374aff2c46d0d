/*
 * Performs HomeActivity's startup work off the UI thread. initialize fills the activity's tracker,
 * imageManager, credits and imageCache fields, checks for updates and registers the adapter as a
 * listener on the image manager and on credits. On first run it also adds a start-up message item.
 * finishStartup later either marks the activity loaded, attaches analytics and ads and reloads the
 * adapter, or, if the task was cancelled, unregisters those adapter listeners.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.dravadex.android.wobble.HomeActivity;
import com.dravadex.android.wobble2.R;

public final class HomeStartTask extends AsyncTask
{
    private HomeActivity activity;

    public HomeStartTask(HomeActivity activity)
    {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] urls)
    {
        return initialize();
    }

    protected final void onPostExecute(Object result)
    {
        finishStartup();
    }

    /**
     * A cancelled task gets this instead of onPostExecute; one that never ran registered nothing.
     */
    protected final void onCancelled()
    {
        if (activity.credits != null) finishStartup();
    }

    /**
     * Runs on the background thread, so the activity fields it sets are only safe to read once
     * onPostExecute or onCancelled reaches finishStartup.
     */
    private Void initialize()
    {
        activity.tracker = AnalyticsService.createInstance(activity.getApplicationContext());
        activity.imageManager = InfoManager.getInstance((Context) activity);
        activity.credits = OffersManager.getInstance(activity.getApplicationContext());
        activity.imageCache = new AdsManager(activity);
        activity.imageManager.checkForUpdates(activity);
        activity.imageManager.addListener(activity.adapter);
        activity.credits.addCreditsListener(activity.adapter);

        if (LicenceStore.isFirstRun(activity))
            activity.imageManager.addItem(activity, "startUpMsg",
                    activity.getString(R.string.firstSteps_title),
                    activity.getString(R.string.firstSteps_message),
                    activity.getString(R.string.firstSteps_url),
                    activity.getString(R.string.view));

        return null;
    }

    private void finishStartup()
    {
        // Reached from both onPostExecute and onCancelled, so this branch undoes the two listener
        // registrations made in initialize.
        if (isCancelled())
        {
            activity.imageManager.removeListener(activity.adapter);
            activity.credits.removeCreditsListener(activity.adapter);
        }
        else
        {
            // loaded is set before the adapter reload, so the reload sees the activity as started.
            activity.loaded = true;
            activity.tracker.contextCreated(activity);
            activity.imageCache.attachTo(activity);
            activity.adapter.reloadItems();
        }
    }

}
