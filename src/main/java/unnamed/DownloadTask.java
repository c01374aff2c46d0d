/*
 * Runs the viewer's initPreferences on a background thread while dialog 1012 is shown, then passes
 * the boolean result to setupWorld on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.dravadex.android.wobble.view.WobbleViewer;

import java.lang.ref.WeakReference;

public final class DownloadTask extends AsyncTask<Void,Void,Boolean> {
    /**
     * Held weakly so the running task does not keep a finished viewer alive; each step re-reads it
     * and does nothing once it has been collected.
     */
    private WeakReference viewerRef;

    @Override
    protected final Boolean doInBackground(Void... params) {
        return performDownload();
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        onDownloadFinished(result);
    }

    DownloadTask(WobbleViewer owner) {
        viewerRef = new WeakReference(owner);
    }

    @Override
    protected final void onPreExecute() {
        WobbleViewer viewer = (WobbleViewer) this.viewerRef.get();
        if(viewer != null) { viewer.showDialog(1012); }
    }

    private Boolean performDownload() {
         WobbleViewer viewer = (WobbleViewer) this.viewerRef.get();
        // A viewer that has already been collected yields false.
        return viewer != null? Boolean.valueOf(viewer.initPreferences()) : Boolean.valueOf(false);
    }

    private void onDownloadFinished(Boolean result) {
        // A task cancelled through loadTask.cancel, for example by TaskCancelListener, skips both
        // the dismiss and setupWorld.
        if(!isCancelled()) {
        	WobbleViewer viewer = (WobbleViewer) this.viewerRef.get();
            if(viewer != null) {
                try {
                    viewer.dismissDialog(1012);
                } catch(IllegalArgumentException e) {
                    ExceptionReporter.report(e);
                }

                viewer.setupWorld(result.booleanValue());
            }
        }
    }
}
