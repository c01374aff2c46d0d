/*
 * Four notifications a background job may send: status changes, errors, messages and completion.
 */
package unnamed;

/**
 * DelayedCallbackThread calls only onDone, from its own background thread.
 */
public interface ProgressCallback {

	public void onStatusChanged(int status, Object result);

	public void onError(String error);

	public void onMessage(String message, Object result);

	public void onDone();

}
