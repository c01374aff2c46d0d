/*
 * Runnable that appends a page of entries to a FileList at the given position and only then tells
 * the LibraryManager it is ready.
 */
package unnamed;

import java.util.ArrayList;

final class BatchLoadTask implements Runnable
{
	private LibraryManager manager;
	private FileList list;
	private ArrayList entries;
	private int position;

	BatchLoadTask(LibraryManager m, FileList l, ArrayList entries, int position)
	{
		manager = m;
		list = l;
		this.entries = entries;
		this.position = position;
	}

	public final void run()
	{
		list.appendPage(entries, position);
		manager.notifyReady();
	}
}
