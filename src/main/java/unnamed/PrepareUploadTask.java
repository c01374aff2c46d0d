/*
 * Fills fields of the UploadFragment from a background thread, sets loaded when done, and calls
 * showForm on the UI thread only if the fragment is still attached. A failure reading the image is
 * logged and the form still shows, with preview and thumbnail left as they were.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.wobble.library.uploader.UploadFragment;

import java.util.Arrays;

/**
 * Gets the upload form ready off the UI thread: the tags used before, the library's tags, and a
 * preview and a thumbnail of the shared world's crop. Then the form shows.
 */
public final class PrepareUploadTask extends AsyncTask<Void, Void, Void> {
    private final UploadFragment fragment;

    public PrepareUploadTask(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Void doInBackground(Void... params) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.context);
        String used = prefs.getString("AndWobbleLibrary.usedTags", "");
        // This guard is needed because splitting an empty string yields one empty tag.
        if (!TextUtils.isEmpty(used)) {
            fragment.tagList.addAll(Arrays.asList(used.split("-#--#-")));
        }
        fragment.tags = UploadFragment.getController(fragment).getTags();

        try {
            WobbleWorld world = new WobbleWorld();
            WorldStorage.loadExif(fragment.context, world, fragment.streamUri);
            // Cuts the crop rectangle out of the loaded bitmap; both sizes below are scaled from
            // this one crop.
            Bitmap crop = Bitmap.createBitmap(world.bitmap, world.cropRect.left, world.cropRect.top,
                    world.cropRect.width(), world.cropRect.height());
            fragment.preview = scaled(crop, 480);
            fragment.thumbnail = scaled(crop, 96);
        } catch (Exception e) {
            Log.e("PrepareUploadTask", "Can not read " + fragment.streamUri, e);
        }
        fragment.loaded = true;
        return null;
    }

    /**
     * Fits the longer side within maxSide and never enlarges. For 1200x800, 480 gives scale 0.4
     * and 480x320, and 96 gives 96x64. Each side is at least 1 pixel.
     */
    private static Bitmap scaled(Bitmap source, int maxSide) {
        float scale = Math.min(1f, (float) maxSide / Math.max(source.getWidth(), source.getHeight()));
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
    }

    @Override
    protected void onPostExecute(Void result) {
        if (fragment.getActivity() != null) fragment.showForm();
    }
}
