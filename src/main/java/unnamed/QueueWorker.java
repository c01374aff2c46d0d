package unnamed;

import android.util.Log;

/**
 * The single consumer of a RequestQueue; it loops until cancel() clears running.
 */
final class QueueWorker extends Thread
{
	//
	//	field
	//
	// Set here, not in run(), so a cancel() before the thread runs is kept.
	private volatile boolean running = true;
	private RequestQueue owner;

	//
	//	constructor
	//
	QueueWorker(RequestQueue r)
	{
		super();

		this.owner = r;
	}

	//
	//	methods
	//
	public final void run()
	{
		while (running)
		{
			try
			{
				QueueRequest request;

				synchronized (owner.queue)
				{
					// A loop rather than one wait, so spurious wakeups and a cancel during the
					// wait are both rechecked.
					while (running)
					{
						if (owner.queue.isEmpty() == false) break;

						owner.queue.wait();
					}

					if (!running) return;

					request = (QueueRequest) owner.queue.poll();
				}

				FileEntry file = null;

				switch (request.type)
				{
				case 1:
					file = owner.source.rateFile(request.item,
							request.item.myRating);
					break;
				case 2:
					file = owner.source.reportFile(request.item, request.index);
				}

				// a known request cut short by an interrupt goes back to the queue
				if ((request.type == 1 || request.type == 2) && interrupted())
				{
					// interrupted() has already cleared the flag, so the request runs again unless
					// running was turned off.
					synchronized (owner.queue)
					{
						owner.queue.offer(request);
					}
				}
				else
				{
					if (file != null)
					{
						owner.callback.onFileChanged(file);
					}

					// Only finished requests return to the pool; a requeued one is still in use.
					owner.pool.release(request.reset());
				}
			}
			catch (InterruptedException ex)
			{
			}
			catch (Exception ex)
			{
				Log.e("SyncRunnable", ex.getMessage(), ex);
			}
		}
	}

	public final void cancel()
	{
		running = false;

		// The interrupt wakes a thread blocked in wait(), which then sees running false and
		// returns.
		interrupt();
	}
}
