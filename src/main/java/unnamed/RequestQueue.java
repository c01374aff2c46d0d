/*
 * Queue of item requests served by one QueueWorker thread, which the constructor starts. enqueue
 * and enqueueAt take a QueueRequest from the pool and push it while holding the queue's lock,
 * waking the waiting worker. The worker calls source and callback, so source must be set before
 * requests arrive.
 */
package unnamed;

import java.util.LinkedList;

public final class RequestQueue
{
	//
	//	fields
	//
	ObjectPool pool = ObjectPool.of(QueueRequest.class);
	LinkedList queue = new LinkedList();
	LibraryClient source;
	LibraryManager callback;
	private QueueWorker worker;

	//
	//	constructors
	//
	public RequestQueue(LibraryManager callback)
	{
		this.callback = callback;

		worker = new QueueWorker(this);
		worker.start();
	}

	//
	//	methods
	//
	public final void shutdown()
	{
		// After shutdown, worker is null, and requests pushed later stay queued with no thread to
		// serve them.
		if (worker != null)
		{
			worker.cancel();
			worker = null;
		}
	}

	public final void clear()
	{
		synchronized (queue)
		{
			// Pending requests are dropped without being released back to the pool.
			queue.clear();
		}
	}

	public final void enqueue(FileEntry item)
	{
		push(((QueueRequest) pool.get()).setItem(item));
	}

	public final void enqueueAt(FileEntry item, int index)
	{
		push(((QueueRequest) pool.get()).setItemAt(item, index));
	}

	private void push(QueueRequest r)
	{
		synchronized (queue)
		{
			queue.add(r);
			// notify wakes the single worker blocked in queue.wait(); it is called while the lock
			// is held, as Object.notify requires.
			queue.notify();
		}
	}
}
