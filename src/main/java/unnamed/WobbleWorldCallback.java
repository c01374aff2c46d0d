/*
 * Receives the updated world together with an int revision.
 */
package unnamed;

import com.dravadex.android.wobble.model.WobbleWorld;

public interface WobbleWorldCallback {

	public abstract void onWorldUpdated(WobbleWorld world, int revision);

}
