package unnamed;

/**
 * DelayedCallbackThread calls only onDone, from its own background thread.
 */
public interface ResultCallback2 {

	public void onStatusChanged(int status, Object result);

	public void onError(String error);

	public void onMessage(String message, Object result);

	public void onDone();

}
