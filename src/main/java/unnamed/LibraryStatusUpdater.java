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
            activity.refresh();

            if(activity.libraryManager.loadState.state == 2 && !activity.loadingPanel.isShown()) {
                activity.loadingPanel.startAnimation(activity.fadeIn);
                activity.loadingPanel.setVisibility(View.VISIBLE);
            }
            else if(activity.libraryManager.loadState.state == 0 && activity.loadingPanel.isShown()) {
                activity.loadingPanel.setVisibility(View.GONE);
            }
        }
    }
}
