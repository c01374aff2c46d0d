/*
 * Executor task that registers a licence code through the scheduler's LicenceClient, then clears
 * busy slot 3 and passes on the response.
 */
package unnamed;

final class LookupRunnable implements Runnable
{
	private DownloadScheduler scheduler;
	private String licenceCode;

	LookupRunnable(DownloadScheduler scheduler, String licenceCode)
	{
		this.scheduler = scheduler;
		this.licenceCode = licenceCode;
	}

	@Override
	public final void run()
	{
		scheduler.onTaskFinished(scheduler.loader.registerLicenceCode(licenceCode), 3);
	}

}
