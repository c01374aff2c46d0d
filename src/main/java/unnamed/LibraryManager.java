/*
 * Coordinates the file library. It owns the load tracker, the page loader and the rating queue,
 * and starts InitTask to finish the rest of its setup in the background. Callers that need the
 * database block until that task is done. Pages and changes from the server pass through
 * mergeFile, which keeps a single FileEntry per id in memory and the database up to date. Results
 * reach the UI thread through tasks posted to its handler.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dravadex.android.wobble2.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class LibraryManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    public LibraryClient client;
    public FileLoadManager loader;
    public LoadStateTracker loadState;
    public FilterSettings filterSettings;
    ItemDatabase fileStore;
    RequestQueue ratingSync;
    boolean loaded;
    private Handler handler;
    private Context context;
    private ObjectQueue listeners;
    private LongKeyMap cache;
    private boolean destroyed;
    private AsyncTask initTask;

    public LibraryManager(Context context) {
        this.listeners = new ObjectQueue();
        this.filterSettings = new FilterSettings();
        this.cache = new LongKeyMap();
        this.context = context;

        // The tracker must exist before FileLoadManager, which reads it in its constructor, and
        // before InitTask, whose client reads it too.
        loadState = new LoadStateTracker();
        loader = new FileLoadManager(this);
        ratingSync = new RequestQueue(this);
        // Bound to the constructing thread's looper; loaded pages and changed entries are posted
        // to that thread through it.
        handler = new Handler();
        initTask = (new InitTask(this, context)).execute(new Void[0]);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only the two filter preferences matter, and after reloading them every listener receives
        // onClear.
        if("onlyModeratedPref".equals(key) || "contentRatingPref".equals(key)) {
            loadPreferences(preferences);
            notifyPreferencesChanged();
        }
    }

    final void loadPreferences(SharedPreferences preferences) {
        // The rating is stored as a string and parsed, defaulting to 2, so a non-numeric value
        // throws NumberFormatException. A missing onlyModerated keeps the current value.
        filterSettings.contentRating = Integer.parseInt(preferences.getString("contentRatingPref", "2"));
        filterSettings.onlyModerated = preferences.getBoolean("onlyModeratedPref", filterSettings.onlyModerated);
    }

    private void waitUntilReady() {
        // The flags are checked once without the lock as a fast path. Inside, the loop rechecks
        // both after every wake-up, and InitTask's notifyAll ends the wait once loading is done.
        if(!loaded && !destroyed) {
            synchronized(this) {
                try {
                    while (!loaded && !destroyed) {
                        wait();
                    }
                    return;
                } catch(InterruptedException e) {
                    Log.e("LibraryManager", e.getMessage(), e);
                    // Kept for the caller, whose cancelled task then stops.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public final synchronized void destroy() {
        // From here on loadFiles, getFile, storeFile and the other guarded methods do nothing or
        // return null.
        destroyed = true;
        loader.cancelAll();
        ratingSync.shutdown();
        // Once the init task is finished its results are released here; until then the cancelled
        // task releases them itself.
        if(initTask.getStatus() == AsyncTask.Status.FINISHED) {
            client.clearCache();
            fileStore.closeDatabase();
        } else {
            initTask.cancel(true);
        }
        PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(this);
    }

    public final synchronized void addListener(QueueCallback listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(QueueCallback listener) {
        listeners.remove(listener);
    }

    public final void loadFiles(FileList request, boolean force) {
        if(!destroyed) {
            waitUntilReady();
            loader.load(request, force);
        }
    }

    private synchronized FileEntry mergeFile(FileEntry file, boolean findById) {
        // Keeps one instance per id. An id not yet cached is looked up in the database: a stored
        // row absorbs the new data and is written back, and otherwise the incoming entry becomes
        // the cached one. An already cached entry absorbs the new data and is persisted if stored.
        // When findById is false, it is also delivered to listeners through a posted
        // DeliverItemTask.
        FileEntry store = (FileEntry)cache.get(file.id);
        if(store == null) {
            store = fileStore.findItem(file.id);
            if(store != null) {
                store.stored = true;
                store.merge(file);
                fileStore.updateItem(store);
            } else {
                store = file;
            }
            cache.put(store.id, store);
        } else {
            store.merge(file);
            if(store.stored) {
                fileStore.updateItem(store);
            }
            if(!findById) {
                handler.post(new DeliverItemTask(this, store));
            }
        }
        return store;
    }

    public final FileEntry getFile(long id) {
        // Reads only the in-memory cache, never the database.
        return destroyed ? null : (FileEntry)cache.get(id);
    }

    final void onFilesLoaded(FileList list, ArrayList files) {
        if(!destroyed) {
            // count is taken before abuse-flagged entries are removed, so the posted task gets the
            // page's raw size: a page of 25 with two flagged entries delivers 23 entries and a
            // count of 25.
            int count = files.size();
            for(int i = 0; i < count; i++) {
                FileEntry e = mergeFile((FileEntry)files.get(i), true);
                // Replaced in place so the list holds the shared cached instances.
                files.set(i, e);
            }
            for(Iterator it = files.iterator(); it.hasNext();) {
                FileEntry e = (FileEntry)it.next();
                if(e.abuse) {
                    it.remove();
                }
            }
            if(files != null) {
                handler.post(new BatchLoadTask(this, list, files, count));
            }
        }
    }

    final void onFileChanged(FileEntry file) {
        if(!destroyed) {
            mergeFile(file, false);
        }
    }

    final synchronized void notifyReady() {
        for(Iterator it = listeners.iterator(); it.hasNext();) {

            ((QueueCallback)it.next()).onLoadStart();
        }
    }

    private synchronized void notifyPreferencesChanged() {
        for(Iterator it = listeners.iterator(); it.hasNext();) {

            ((QueueCallback)it.next()).onClear();
        }
    }

    final synchronized void notifyFileChanged(FileEntry file) {
        for(Iterator it = listeners.iterator(); it.hasNext();) {

            ((QueueCallback)it.next()).onResult(file);
        }
    }

    public final String[] getTags() {
        if(destroyed) {
            return null;
        }
        else {
            waitUntilReady();
            String tags[] = fileStore.getTopTags();
            if(tags == null) {
                // Falls back to built-in tags when the database returns none.
                tags = context.getResources().getStringArray(R.array.default_tags);
            }
            return tags;
        }
    }

    public final void storeFile(FileEntry file) {
        if(!destroyed) {
            waitUntilReady();
            fileStore.insertItem(file);
            file.stored = true;
            cache.put(file.id, file);
            notifyFileChanged(file);
            return;
        }
    }

    public final void rateFile(FileEntry file, int rating) {
        if(!destroyed) {
            file.myRating = rating;
            // Folds the new rating into the running average: an average of 4 over one vote, rated
            // 2, becomes (4 * 1 + 2) / 2 = 3.
            file.rating = (file.rating * file.ratingCount + rating) / (file.ratingCount + 1);
            if(file.stored) {
                fileStore.updateItem(file);
            } else {
                fileStore.insertItem(file);
                file.stored = true;
            }
            // Saved locally first, then queued for sending to the server, then announced to
            // listeners.
            ratingSync.enqueue(file);
            notifyFileChanged(file);

        }
    }

    public final void reportFile(FileEntry file, int abuseType) {
        if(!destroyed) {
            file.abuse = true;
            if(file.stored) {
                fileStore.updateItem(file);
            }
            else {
                fileStore.insertItem(file);
                file.stored = true;
            }
            // Queued together with the abuse type.
            ratingSync.enqueueAt(file, abuseType);
            notifyFileChanged(file);
        }
    }
}
