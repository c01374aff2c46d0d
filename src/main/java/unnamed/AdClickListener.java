/*
 * Click handler for the home ad view: passes the stored activity to every listener in the
 * manager's clickListeners queue, then to the static AdsManager.activityListener when one is set.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.Iterator;

final class AdClickListener implements View.OnClickListener {
    private AdsManager owner;
    private Activity activity;

    AdClickListener(AdsManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Iterator i = owner.clickListeners.iterator();
        while (i.hasNext()) {
            ((ActivityListener) i.next()).onActivityReady(activity);
        }

        // Only this handler notifies the static listener; the manager's h() callback notifies just
        // the queue.
        if (AdsManager.activityListener != null) AdsManager.activityListener.onActivityReady(activity);
    }
}
