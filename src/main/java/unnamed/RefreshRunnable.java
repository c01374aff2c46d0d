/*
 * Executor task that fetches the licence through the scheduler's LicenceClient, then clears busy
 * slot 0 and passes on the response.
 */
package unnamed;

final class RefreshRunnable implements Runnable
{
	private DownloadScheduler scheduler;

	RefreshRunnable(DownloadScheduler scheduler)
	{
		this.scheduler = scheduler;
	}

	@Override
	public final void run()
	{
		scheduler.onTaskFinished(scheduler.loader.fetchLicence(), 0);
	}
}
