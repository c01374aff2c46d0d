/*
 * AsyncTask that loads one FileEntry by id through the fragment's controller on a background
 * thread, then shows it in the DetailsFragment on the UI thread. Nothing is shown when the result
 * is null or the task was cancelled.
 */
package unnamed;

import android.os.AsyncTask;

import com.dravadex.wobble.library.details.DetailsFragment;

public final class ItemLoadTask extends AsyncTask
{
	//
	//	fields
	//
	private DetailsFragment fragment;

	//
	//	constructors
	//
	public ItemLoadTask(DetailsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	//
	//	methods
	//
	protected final Object doInBackground(Object[] params)
	{
		// The first execute argument must be a Long id, or this cast throws.
		return loadItem((Long) params[0]);
	}

	protected final void onPostExecute(Object result)
	{
		showItem((FileEntry) result);
	}

	private FileEntry loadItem(Long... params)
	{
		return fragment.controller.getFile(params[0].longValue());
	}

	private void showItem(FileEntry item)
	{
		if (item != null && !isCancelled()) fragment.showEntry(item);
	}
}
