/*
 * Callback that receives an Activity; the ad click handlers call it on each click.
 */
package unnamed;

import android.app.Activity;

public interface ActivityListener {
    public void onActivityReady(Activity activity);
}
