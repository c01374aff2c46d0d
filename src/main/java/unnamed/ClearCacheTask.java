/*
 * Clears the cache for the preferences screen. Dialog id 3 is shown before the work starts, and
 * the cache manager's clear runs on a background thread with a ClearCacheListener bound to this
 * task. Afterwards the dialog is dismissed and the screen refreshed.
 */
package unnamed;

import android.os.AsyncTask;

import com.dravadex.android.wobble.preferences.WobblePreferences;

final class ClearCacheTask extends AsyncTask
{
    final CachePreferenceClickListener owner;

    ClearCacheTask(CachePreferenceClickListener listener) {
        owner = listener;
    }

    protected final Object doInBackground(Object[] paramVarArgs)
    {
        return clearCache();
    }

    protected final void onPostExecute(Object nothing)
    {
        onCacheCleared();
    }

    protected final void onPreExecute()
    {
        owner.preferences.showDialog(3);
    }

    private Void clearCache()
    {
        WobblePreferences.getCacheManager(owner.preferences).clear(new ClearCacheListener(this));
        return null;
    }

    private void onCacheCleared()
    {
        try
        {
            // dismissDialog throws IllegalArgumentException when no dialog with this id was shown.
            // That case is ignored so the refresh still runs.
            owner.preferences.dismissDialog(3);
        } catch (IllegalArgumentException e)
        {
        }
        owner.preferences.startRefresh();
    }
}
