/*
 * Calls the image loader's getImageUri off the UI thread while the busy progress dialog is shown,
 * then dismisses it; the result is discarded.
 */
package unnamed;

import android.os.AsyncTask;

import com.dravadex.android.wobble.edit.WobbleEditor;

public final class EditorProcessTask extends AsyncTask {
    private WobbleEditor editor;

    public EditorProcessTask(WobbleEditor editor) {
        this.editor = editor;
    }

    protected final Object doInBackground(Object[] params) {
        return this.processEditor();
    }

    protected final void onPostExecute(Object result) {
        this.dismissProgress();
    }

    protected final void onPreExecute() {
        this.editor.showDialog(DialogFactory.DIALOG_PROGRESS_BUSY);
    }

    private Void processEditor() {
        this.editor.imageLoader.getImageUri();
        return null;
    }

    private void dismissProgress() {
        try {
            // dismissDialog throws IllegalArgumentException when that id was never shown via
            // showDialog on this activity instance; the exception is reported rather than allowed
            // to crash the app.
            this.editor.dismissDialog(DialogFactory.DIALOG_PROGRESS_BUSY);
        } catch (IllegalArgumentException e) {
            ExceptionReporter.report(e);
        }
    }
}
