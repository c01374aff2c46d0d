/*
 * Saves the activity's current world as a .wbl store file in the background, behind progress
 * dialog 4303. A new entry (no uri) gets a fresh uniquely named file in galleryDir; an existing
 * entry is overwritten in place and then moved to a fresh file named from the new name. The result
 * is a Uri, or null on failure. showSaveResult turns null into the error toast; any other value
 * gives a "saved" toast, then RESULT_OK and finish.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dravadex.android.wobble.store.ExifStore;
import com.dravadex.android.wobble.store.StoreActivity;
import com.dravadex.android.wobble2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class SaveImageTask extends AsyncTask {
    private StoreActivity activity;
    private ExifStore.Entry entry;
    /**
     * Serves as both the world's new name and the prefix of the file name.
     */
    private String fileName;

    public SaveImageTask(StoreActivity activity, ExifStore.Entry entry, String fileName) {
        this.activity = activity;
        this.entry = entry;
        this.fileName = fileName;
    }

    protected final Object doInBackground(Object[] params) {
        return this.saveToFile();
    }

    protected final void onPostExecute(Object result) {
        Uri uri = (Uri)result;
        this.showSaveResult(uri);
    }

    protected final void onPreExecute() {
        this.activity.showDialog(4303);
    }

    private Uri saveToFile() {
        try {
            File file;
            // createTempFile adds a unique suffix, so repeated saves under one name never collide.
            if(this.entry.uri == null)
                file = File.createTempFile(StoreActivity.toSafeName(this.fileName), ".wbl", this.activity.galleryDir);
            else
                file = new File(this.entry.uri.getPath());
            // The name is set before saveWorld so that it is written into the file.
            StoreActivity.getWorld(this.activity).name = this.fileName;
            // When no bitmap is in memory, the application loader is tried first and WorldStorage
            // second.
            if(StoreActivity.getWorld(this.activity).bitmap == null && !this.activity.getWobbleApplication().loadImage(this.activity, StoreActivity.getWorld(this.activity), null, null))
                StoreActivity.getWorld(this.activity).bitmap = WorldStorage.loadWorldBitmap(this.activity.getApplicationContext(), StoreActivity.getWorld(this.activity));
            // Without a bitmap nothing is written, and the null result shows the error toast.
            if(StoreActivity.getWorld(this.activity).bitmap == null)
                return null;
            ExifStore.saveWorld(StoreActivity.getWorld(this.activity), file);
            // An overwritten entry moves to a file named after its new name; if the move fails it
            // stays where it is, and the empty new file goes.
            if(this.entry.uri != null) {
                File renamed = File.createTempFile(StoreActivity.toSafeName(this.fileName), ".wbl", this.activity.galleryDir);
                if(file.renameTo(renamed))
                    return Uri.fromFile(renamed);
                renamed.delete();
            }
            // A new entry returns the world's sourceUri rather than the file just written. Any
            // non-null value counts as success.
            return this.entry.uri == null ? StoreActivity.getWorld(this.activity).sourceUri : this.entry.uri;
        }
        catch(FileNotFoundException e) {
            // Both I/O failures return null, which shows the save error toast.
            e.printStackTrace();
            return null;
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showSaveResult(Uri uri) {
        try {
            // dismissDialog throws IllegalArgumentException if 4303 was never shown on this
            // activity instance; that is reported instead of crashing.
            this.activity.dismissDialog(4303);
        } catch (IllegalArgumentException e) {
            ExceptionReporter.report(e);
        }

        // On failure the activity stays open so the user can retry.
        if (uri == null) {
            this.activity.saveErrorToast.show();
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.saved) + " " + this.fileName, Toast.LENGTH_SHORT).show();
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }
}
