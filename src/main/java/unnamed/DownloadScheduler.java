/*
 * Runs licence server calls one at a time on a single background thread. Each schedule method sets
 * a busy slot and queues a runnable that calls LicenceClient; the runnable reports back through
 * onTaskFinished, which clears that slot and passes the response to the LicenceManager. Every
 * method that reads or changes the flags after construction is synchronized, because
 * onTaskFinished runs on the executor thread.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadScheduler
{

	public DownloadScheduler()
	{
		super();
	}

	LicenceClient loader;
	// task slots: 0 refresh, 2 transaction, 3 licence code; slot 1 is only checked here
	private boolean[] busy;
	private LicenceManager source;
	private ExecutorService executor;

	public DownloadScheduler(Context context, LicenceManager source)
	{
		this.busy = new boolean[4];
		this.source = source;
		loader = new LicenceClient(context.getApplicationContext(), source.getAppCode(), source.getServerUrl());
		executor = Executors.newSingleThreadExecutor();
	}

	public final synchronized void scheduleRefresh()
	{
		// A refresh is dropped while a refresh, slot 1 or a transaction is pending, or once the
		// executor is shut down; a pending lookup does not block it.
		if ((busy[0]) || (busy[1]) || (busy[2]) || (executor.isShutdown()))
		{
			return;
		}
		busy[0] = true;
		executor.execute(new RefreshRunnable(this));
	}

	/**
	 * Index is the slot set by the matching schedule call.
	 */
	final synchronized void onTaskFinished(LicenceResponse response, int index)
	{
		busy[index] = false;
		source.onServerResponse(response);
	}

	public final synchronized void scheduleFetch(String transaction)
	{
		// Only a pending transaction blocks a fetch; a second call while busy is dropped, not
		// queued.
		if ((busy[2]) || (executor.isShutdown()))
		{
			return;
		}
		busy[2] = true;
		executor.execute(new FetchRunnable(this, transaction));
	}

	public final synchronized void scheduleLookup(String code)
	{
		if ((busy[3]) || (executor.isShutdown()))
		{
			return;
		}
		busy[3] = true;
		executor.execute(new LookupRunnable(this, code));
	}

	public final synchronized boolean isBusy()
	{
		// Slot 3, the licence code lookup, is not counted.
		return (busy[0]) || (busy[1]) || (busy[2]);
	}
}
