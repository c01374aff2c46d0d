/*
 * Decides off the UI thread whether a download may start, and launches a DownloadTask when it may.
 * Dialog 1012 stays up from onPreExecute until the result arrives. The background step first
 * fetches the OffersManager instance and installs a SensorHub motion controller on the viewer, so
 * both exist before any DownloadTask runs. Any UI work from that step is posted through
 * runOnUiThread.
 */
package unnamed;

import android.os.AsyncTask;

import com.dravadex.android.wobble.view.WobbleViewer;

public final class DownloadCheckTask extends AsyncTask<Void,Void,Boolean> {
    final WobbleViewer viewer;
    
    public DownloadCheckTask(WobbleViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        return checkDownloadAllowed();
    }

    private Boolean checkDownloadAllowed() {
        Boolean viewer;
        this.viewer.offersManager = OffersManager.getInstance(this.viewer.getApplicationContext());
        WobbleViewer.setMotionController(this.viewer, new SensorHub(this.viewer.getApplicationContext()));
        // Only a remote source without unlimited credits is checked; every other case returns
        // true.
        if(this.viewer.remoteSource && !this.viewer.offersManager.hasUnlimitedCredits()) {
            // If this flag is not set, the limit dialog is posted and false is returned, so no
            // download starts from here.
            if(LicenceStore.hasFlag(this.viewer, "disableDownloadLimitDialog")) {
                if(this.viewer.offersManager.getRemainingQuota("wbl-downloads") <= 0 && !this.viewer.offersManager.hasCredits(1)) {
                	this.viewer.runOnUiThread(new LimitExceededRunnable(this));
                    viewer = false;
                } else {
                    viewer = true;
                }
            } else {
                this.viewer.runOnUiThread(new ShowLimitDialogRunnable(this));
                viewer = false;
            }
        }
        else {
        	viewer = true;
        }
        return viewer;
    }

    @Override
    protected final void onPreExecute() {
        this.viewer.showDialog(1012);
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        onCheckResult(result);
    }

    private void onCheckResult(Boolean result) {
        try {
            // Dismissing a dialog that is not currently shown throws IllegalArgumentException, and
            // that exception is ignored here.
            this.viewer.dismissDialog(1012);
        } catch(IllegalArgumentException e) {
            // do nothing
        }
        if(result) {
            this.viewer.loadTask = new DownloadTask(this.viewer);
            this.viewer.loadTask.execute();
        }
    }
}
