/*
 * The background step does nothing; it only leads to onPostExecute, which runs on the UI thread
 * and builds the config from this task.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Starts the offer-wall SDK with its configuration; the SDK starts tasks of its own, so that
 * happens back on the UI thread.
 */
public final class ConfigSource extends AsyncTask<Void, Void, Void> {
    final Activity context;

    public ConfigSource(Activity context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        PapayaOffers.initWithConfig(context, new PapayaConfig(this));
    }
}
