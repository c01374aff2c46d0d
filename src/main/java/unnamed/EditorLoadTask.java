/*
 * Prepares the WobbleEditor in the background. onPreExecute shows the loading panel. The
 * background step sets up preferences and the lifecycle helper, then fills the world from the
 * intent: either from a uri in its data or from a world parcelled in its extras. onPostExecute
 * either tears down the helper if the task was cancelled, or hands the world to the editor view
 * and menu helper and hides the panel. All state is kept in the editor's fields, which this task
 * writes from the worker thread.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dravadex.android.wobble.edit.WobbleEditor;
import com.dravadex.android.wobble.model.WobbleWorld;

import java.io.FileNotFoundException;

public final class EditorLoadTask extends AsyncTask {
    /**
     * Read from preferences in the background and applied to the editor view in onLoaded.
     */
    private int bgColor;
    private WobbleEditor editor;

    public EditorLoadTask(WobbleEditor editor) {
        this.editor = editor;
    }

    protected final Object doInBackground(Object[] params) {
        return this.loadFromIntent((Intent) params[0]);
    }

    protected final void onPostExecute(Object result) {
        this.onLoaded();
    }

    protected final void onPreExecute() {
        this.editor.loadingPanel.setVisibility(View.VISIBLE);
    }

    private Void loadFromIntent(Intent... intents) {
        Intent intent = intents[0];
        this.editor.lifecycleHelper = new AdsManager(this.editor);
        this.editor.prefs = PreferenceManager.getDefaultSharedPreferences(this.editor.getApplicationContext());
        // Falls back to opaque black (0xFF000000) when no colour preference is stored.
        this.bgColor = this.editor.prefs.getInt("bgColorPref", 0xFF000000);
        this.editor.prefs.registerOnSharedPreferenceChangeListener(this.editor);
        Bundle extras = intent.getExtras();
        // The save-target uri comes only from the extras; without extras, or without that key, it
        // starts out null.
        this.editor.imageUri = extras == null ? null : (Uri)extras.getParcelable("com.dravadex.android.wobble2.SAVE_URI_EXTRA");
        // A world parcelled in the extras takes priority; otherwise the content comes from the
        // intent's data uri.
        if(extras == null || !extras.containsKey("com.dravadex.android.wobble2.WOBBLE_WORLD_EXTRA")) {
            Uri data = intent.getData();
            if(data != null && (data.getScheme() != null && !"file".equals(data.getScheme()) || data.getLastPathSegment() == null || !data.getLastPathSegment().endsWith(".wbl"))) {
                this.editor.world.reset();
                try {
                    if(false)
                        throw new FileNotFoundException();
                    // The output uri is set to the source before decoding, so it is in place even
                    // if decoding fails.
                    this.editor.world.outputUri = data;
                    this.editor.world.setBitmap(BitmapDecoder.decode(this.editor.getApplicationContext().getContentResolver(), data), null);
                    // A null bitmap means the decoder could not read the data; finish() only asks
                    // the activity to close, so the method continues below.
                    if(this.editor.world.bitmap == null) {
                        this.editor.loadErrorToast.show();
                        this.editor.finish();
                    }
                }
                catch(FileNotFoundException e) {
                    Log.e("WobbleEditor", "Error while loading image", e);
                    this.editor.loadErrorToast.show();
                    this.editor.finish();
                }
                // A cancelled task skips the reset.
                if(!this.isCancelled())
                    this.editor.resetImage();
            }
            else {
                // A .wbl file goes through the editor's own loader. When no save-uri extra was
                // supplied, the file itself becomes imageUri.
                this.editor.loadImage(data);
                if(this.editor.imageUri == null) {
                    this.editor.imageUri = data;
                }
            }
            // The name extra is applied only on the uri path; a parcelled world keeps its own
            // name.
            if(extras != null && extras.containsKey("com.dravadex.android.wobble2.WORLD_NAME_EXTRA")) {
                this.editor.world.name = extras.getString("com.dravadex.android.wobble2.WORLD_NAME_EXTRA");
            }
        }
        else {
            // The parcelled world replaces the editor's world. The controller and the image loader
            // must be given the new instance, or they would still refer to the old one.
            this.editor.world = ((WobbleWorld)extras.getParcelable("com.dravadex.android.wobble2.WOBBLE_WORLD_EXTRA"));
            WobbleEditor.getController(this.editor).setWorld(this.editor.world);
            this.editor.world.addListener(this.editor.imageLoader);
            // A failed load produces a specific toast for lack of space and a generic one
            // otherwise.
            if(!this.editor.getWobbleApplication().loadImage(this.editor, this.editor.world, null, null)) {
                if(this.editor.getWobbleApplication().outOfSpace)
                    this.editor.noSpaceToast.show();
                else {
                    this.editor.loadErrorToast.show();
                }
            }
        }
        // On the image path with a save-uri extra, resetImage runs both here and above.
        if(this.editor.imageUri != null && !this.isCancelled())
            this.editor.resetImage();
        return null;
    }

    /**
     * Runs on the UI thread after the background step.
     */
    private void onLoaded() {
        if(this.isCancelled()) {
            // The helper created in the background is destroyed when the task was cancelled.
            this.editor.lifecycleHelper.onDestroy();
        }
        else {
            // initialized becomes true only on this successful, uncancelled path.
            this.editor.initialized = true;
            this.editor.lifecycleHelper.attachTo(this.editor);

            // The menu helper is told about the world only when a bitmap was loaded.
            if (this.editor.world.bitmap != null) {
                WobbleEditor.getMenuHelper(this.editor).onWorldUpdated(this.editor.world, 1);
            }

            String name;
            // The name label is hidden for a missing uri or the default uri.
            if(this.editor.imageUri == null || AppPaths.defaultUri.equals(this.editor.imageUri)) {
                this.editor.nameView.setVisibility(View.GONE);
            } else {
                // An empty or null world name is shown as the platform's "untitled" string.
                name = TextUtils.isEmpty(this.editor.world.name) ? this.editor.getString(android.R.string.untitled) : this.editor.world.name;
                this.editor.nameView.setText(name);
                this.editor.nameView.setVisibility(View.VISIBLE);
            }
            WobbleEditor.getEditorView(this.editor).setVisibility(View.VISIBLE);
            WobbleEditor.getEditorView(this.editor).setBackgroundColor(this.bgColor);
            // The view gets the world before being registered as its listener, so it has that
            // world when notifications start.
            WobbleEditor.getEditorView(this.editor).setWorld(this.editor.world);
            this.editor.world.addListener(WobbleEditor.getEditorView(this.editor));
            this.editor.world.addListener(WobbleEditor.getMenuHelper(this.editor));
            this.editor.loadingPanel.setVisibility(View.GONE);
            WobbleEditor.showMenuInfoFor(this.editor);
        }
    }
}
