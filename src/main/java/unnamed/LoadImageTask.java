/*
 * Loads a uri into the owner's editor in the background and then resets its image. The loading
 * indicator is shown before and hidden after.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

final class LoadImageTask extends AsyncTask {
    private EditorHelper owner;

    LoadImageTask(EditorHelper owner) {
        this.owner = owner;
    }

    protected final Object doInBackground(Object[] params) {
        return this.loadUri((Uri) params[0]);
    }

    protected final void onPostExecute(Object result) {
        this.finishLoad();
    }

    protected final void onPreExecute() {
        this.owner.editor.showLoading();
    }

    private Void loadUri(Uri... uris) {
        // When the owner has no editor, both the load and the reset are skipped.
        if(this.owner.editor != null) {
            this.owner.editor.loadImage(uris[0]);
            this.owner.editor.resetImage();
        }
        return null;
    }

    private void finishLoad() {
        // Hides the indicator only while an editor is still attached.
        if(this.owner.editor != null)
            this.owner.editor.hideLoading();
    }
}
