/*
 * Runnable that passes the one FileEntry given at construction to LibraryManager.notifyFileChanged
 * when run.
 */
package unnamed;

final class DeliverItemTask implements Runnable
{
	private LibraryManager manager;
	private FileEntry item;

	DeliverItemTask(LibraryManager m, FileEntry entry)
	{
		manager = m;
		item = entry;
	}

	public final void run()
	{
		manager.notifyFileChanged(item);
	}
}
