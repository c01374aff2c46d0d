/*
 * Refreshes the library screen's menu and network-error banner from the load tracker, but only
 * once the activity has both its pager and its manager.
 */
package unnamed;

import android.view.View;

import com.dravadex.wobble.library.WobbleLibraryActivity;

public final class LibraryStatusUpdater implements Runnable {

    private WobbleLibraryActivity activity;

    public LibraryStatusUpdater(WobbleLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if(activity.pager != null && activity.libraryManager != null) {
            activity.updateMenuState();

            // State 2 means loading stopped after a failure and 0 means idle. While busy (1), the
            // banner keeps its visibility, and isShown stops the slide-in from replaying.
            if(activity.libraryManager.loadState.state == 2 && !activity.networkErrorView.isShown()) {
                activity.networkErrorView.startAnimation(activity.slideInAnimation);
                activity.networkErrorView.setVisibility(View.VISIBLE);
            }
            else if(activity.libraryManager.loadState.state == 0 && activity.networkErrorView.isShown()) {
                activity.networkErrorView.setVisibility(View.GONE);
            }
        }
    }
}
