/*
 * Updates the viewer's progress dialog message with the downloaded size, formatted by
 * WobbleViewer.formatSize. It touches a dialog, so it has to run on the UI thread.
 */
package unnamed;

import com.dravadex.android.wobble.view.WobbleViewer;

public final class DownloadProgressRunnable implements Runnable {
        private WobbleViewer owner;
        private long currentProgress;

        public DownloadProgressRunnable(WobbleViewer owner, long progress) {
            this.owner = owner;
            this.currentProgress = progress;
        }

    @Override
    public final void run() {
        this.owner.progressDialog.setMessage(this.owner.getString(com.dravadex.android.wobble2.R.string.downloading, WobbleViewer.formatSize((int) currentProgress)));
    }
}
