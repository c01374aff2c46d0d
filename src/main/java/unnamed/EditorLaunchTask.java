/*
 * Saves the viewer's world to AppPaths.defaultUri on a background thread while dialog 1014 is
 * shown. If the save returns a URI, it opens the WobbleEditor activity and finishes the viewer.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.dravadex.android.wobble.edit.WobbleEditor;
import com.dravadex.android.wobble.view.WobbleViewer;

import java.lang.ref.WeakReference;

public final class EditorLaunchTask extends AsyncTask<Void,Void,Uri> {
        /**
         * Weak, so the viewer can be collected while the save runs; each step checks for null.
         */
        private WeakReference viewerRef;

    @Override
    protected final Uri doInBackground(Void... params) {
        return createUri();
    }

    @Override
    protected final void onPostExecute(Uri result) {
        onUriReady(result);
    }

        public EditorLaunchTask(WobbleViewer owner) {
            viewerRef = new WeakReference(owner);
        }

    @Override
    protected final void onPreExecute() {
        WobbleViewer viewer = (WobbleViewer) this.viewerRef.get();
        if(viewer != null) { viewer.showDialog(1014); }
    }

    private Uri createUri() {
        WobbleViewer viewer = (WobbleViewer) this.viewerRef.get();
        // A null result, either from a collected viewer or from saveWorld, leaves the viewer open
        // with only the dialog dismissed.
        return viewer != null? viewer.getWobbleApp().saveWorld(viewer.world, AppPaths.defaultUri, true) : null;
    }

    private void onUriReady(Uri uri) {
        if(!isCancelled()) {
            WobbleViewer viewer = (WobbleViewer) this.viewerRef.get();
            if(viewer != null) {
                try {
                    viewer.dismissDialog(1014);
                } catch(IllegalArgumentException e) {
                    ExceptionReporter.report(e);
                }
                if(uri != null) {
                    // The viewer is finished right after the editor start is requested, so the
                    // editor replaces it rather than stacking on top of it.
                    viewer.startActivityIfNeeded(new Intent(viewer.getApplicationContext(), WobbleEditor.class), 0);
                    viewer.finish();
                }
            }
        }
    }
}
