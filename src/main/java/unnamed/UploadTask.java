/*
 * Runs an upload off the main thread in three stages. onPreExecute marks the fragment busy and
 * shows the progress dialog. doInBackground uploads and stores any result through the fragment's
 * controller. onPostExecute clears the busy flag, dismisses the dialog and then opens the details
 * or shows a toast.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dravadex.android.wobble2.R;
import com.dravadex.wobble.library.WobbleLibraryActivity;
import com.dravadex.wobble.library.uploader.UploadFragment;
import com.dravadex.wobble.library.uploader.UploadProgressDialog;

/**
 * Uploads the form's world with a progress dialog, keeps the new entry in the library and opens
 * its details; a failure shows a toast.
 */
public final class UploadTask extends AsyncTask<Void, Void, FileEntry> {
    private final UploadFragment fragment;
    private UploadProgressDialog dialog;

    public UploadTask(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.inProgress = true;
        dialog = new UploadProgressDialog();
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getFragmentManager(), "upload-progress");
    }

    @Override
    protected FileEntry doInBackground(Void... params) {
        // A null result means the upload failed: nothing is stored, and onPostExecute shows the
        // failure toast.
        FileEntry result = fragment.doUpload();
        if (result != null) {
            // Storing runs on the background thread before onPostExecute, so the entry is already
            // kept when its details open.
            UploadFragment.getController(fragment).storeFile(result);
        }
        return result;
    }

    @Override
    protected void onPostExecute(FileEntry result) {
        fragment.inProgress = false;
        dialog.dismiss();
        // Once the fragment is detached there is no activity to open details in or to toast from,
        // so the method stops here. The busy flag and the dialog are still cleared above.
        if (fragment.getActivity() == null) return;
        if (result != null) {
            ((WobbleLibraryActivity) fragment.getActivity()).openDetailsAt(result, fragment.streamUri);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.upload_failed, Toast.LENGTH_LONG).show();
        }
    }
}
