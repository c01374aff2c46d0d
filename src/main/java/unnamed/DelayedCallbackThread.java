/*
 * Runs a callback's onDone on its own thread after about three seconds, even if the sleep is
 * interrupted.
 */
package unnamed;

final class DelayedCallbackThread extends Thread {

	private ProgressCallback callback;

	public DelayedCallbackThread(ProgressCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			Thread.yield();
			Thread.sleep(3000l);
		} catch (Throwable ex) {
		}

		this.callback.onDone();
	}
}
