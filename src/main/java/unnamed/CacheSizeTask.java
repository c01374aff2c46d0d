/*
 * Shows the cache size in the clear-cache preference summary. onPreExecute sets a calculating
 * message, doInBackground asks the cache manager for the size off the UI thread, and onPostExecute
 * formats the byte count into the summary text.
 */
package unnamed;

import android.os.AsyncTask;

import com.dravadex.android.wobble.preferences.WobblePreferences;
import com.dravadex.android.wobble2.R;

public final class CacheSizeTask extends AsyncTask
{
    private WobblePreferences preferences;

    public CacheSizeTask(WobblePreferences preferences)
    {
        this.preferences = preferences;
    }

    protected final Object doInBackground(Object[] paramVarArgs)
    {
        return calculateCacheSize();
    }

    protected final void onPostExecute(Object size)
    {
        showCacheSize((Long) size);
    }

    protected final void onPreExecute()
    {
        WobblePreferences.getClearCachePreference(preferences).setSummary(R.string.pref_calculating_cache);
    }

    private Long calculateCacheSize()
    {
       return WobblePreferences.getCacheManager(preferences).getSize();
    }

    private void showCacheSize(Long size)
    {
        // A cancelled task leaves the summary as it was.
        if (!isCancelled())
            WobblePreferences.getClearCachePreference(preferences).setSummary(preferences.getString(R.string.pref_cache_size, ByteSizeFormatter.formatSize(size.longValue(), "0 B")));
    }

}
