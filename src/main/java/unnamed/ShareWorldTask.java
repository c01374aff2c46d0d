/*
 * Exports a world to a new .wbl file from the cache manager and offers it to other apps. The
 * background step gets a file uri with the AndWobble2_ prefix, points the world's sourceUri at it
 * and writes it via WorldStorage. onPostExecute dismisses dialog 1014, then either shows an error
 * toast or opens an ACTION_SEND chooser carrying the file as its stream.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble2.R;

import java.io.IOException;

public final class ShareWorldTask extends AsyncTask {
    private Activity activity;
    /**
     * Used only for the share title; the world written to disk is the one passed to execute.
     */
    private WobbleWorld world;

    public ShareWorldTask(Activity activity, WobbleWorld world) {
        this.activity = activity;
        this.world = world;
    }

    protected final Object doInBackground(Object[] params) {
        return this.exportWorld((WobbleWorld) params[0]);
    }

    protected final void onPostExecute(Object result) {
        Uri uri = (Uri)result;
        this.showShareResult(uri);
    }

    protected final void onPreExecute() {
        this.activity.showDialog(1014);
    }

    private Uri exportWorld(WobbleWorld... worlds) {
        WobbleWorld exported = worlds[0];
        Uri uri = CacheManager.getInstance(this.activity).createFile("AndWobble2_", ".wbl");
        // No cache file available means a null result, which becomes the error toast.
        if(uri == null)
            return null;
        // The world's sourceUri is left pointing at the exported file after this call.
        exported.sourceUri = uri;
        try {
            WorldStorage.saveWorld(exported);
        } catch (IOException e) {
            // A failed write is reported and logged, and returns null so no share is attempted.
            ExceptionReporter.report(e);
            Log.e("TaskUtils.share", e.getMessage(), e);
            return null;
        }
        return uri;
    }

    private void showShareResult(Uri uri) {
        try {
            // Guarded because dismissDialog throws IllegalArgumentException when 1014 was never
            // shown on this activity instance.
            this.activity.dismissDialog(1014);
        } catch (IllegalArgumentException e) {
            ExceptionReporter.report(e);
        }

        if (uri == null) {
            Toast.makeText(this.activity, R.string.error_saving_image, Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The custom MIME type limits the chooser to apps that accept that type or wildcards.
            intent.setType("application/andwobble");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, "AndWobble image");
            intent.putExtra(Intent.EXTRA_TITLE, world.name);
            intent.putExtra(Intent.EXTRA_TEXT, this.activity.getString(R.string.send_mail_text));
            Intent chooser = Intent.createChooser(intent, this.activity.getString(R.string.share));
            this.activity.startActivity(chooser);
        }
    }
}
