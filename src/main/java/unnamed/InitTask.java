/*
 * Does the manager's slow setup on a background thread: it reads filter preferences, opens the
 * item database, creates the server client and hands that client to the loader and the rating
 * sync. Back on the main thread it either marks the manager loaded and wakes threads blocked
 * waiting for it, or, if cancelled, releases what setup created.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

final class InitTask extends AsyncTask {

    private Context context;
    private LibraryManager manager;

    InitTask(LibraryManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadInBackground();
    }

    @Override
    protected final void onPostExecute(Object result) {
        onInitDone();
    }

    /**
     * A cancelled task gets this instead of onPostExecute; a load that never ran has nothing to
     * release.
     */
    @Override
    protected final void onCancelled() {
        // fileStore is assigned before client, so a non-null client means both exist to be
        // released.
        if(manager.client != null) onInitDone();
    }

    private Void loadInBackground() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        manager.loadPreferences(preferences);
        manager.fileStore = new ItemDatabase(context);
        manager.client = new LibraryClient(manager, context);
        manager.loader.client = manager.client;
        manager.ratingSync.source = manager.client;
        manager.ratingSync.clear();
        preferences.registerOnSharedPreferenceChangeListener(manager);
        return null;
    }

    private void onInitDone() {
        if(isCancelled()) {
            manager.client.clearCache();
            manager.loader.cancelAll();
            manager.fileStore.closeDatabase();
        }
        else {
            synchronized(manager) {
                // Set and notified under the manager's monitor, the same lock its waitUntilReady
                // waits on.
                manager.loaded = true;
                manager.notifyAll();
            }
        }
    }
}
