/*
 * Receives progress messages and a boolean allow result from a LicenceManager.
 */
package unnamed;

public interface LicenceCallback {
	
	public void onMessage(String message);
	
	public void onResult(LicenceManager service, boolean allow);

}
