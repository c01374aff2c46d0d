/*
 * Carries one sync's new InfoItem list and its eTag back to InfoStore.
 */
package unnamed;

import java.util.ArrayList;

public final class InfoSyncResult {
	
	public ArrayList items;
	public String eTag;
}
