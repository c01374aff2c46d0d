/*
 * Executor task that registers a transaction id through the scheduler's LicenceClient, then clears
 * busy slot 2 and passes on the response.
 */
package unnamed;

final class FetchRunnable implements Runnable
{

	private DownloadScheduler scheduler;
	private String transactionId;

	FetchRunnable(DownloadScheduler scheduler, String transactionId)
	{
		this.scheduler = scheduler;
		this.transactionId = transactionId;
	}

	@Override
	public final void run()
	{
		scheduler.onTaskFinished(scheduler.loader.registerTransaction(transactionId), 2);
	}

}
