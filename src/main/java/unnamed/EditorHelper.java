/*
 * Drives the editor's outside actions: it starts the store, viewer, image picker, camera and crop
 * activities for the WobbleEditor it wraps. It applies their results in onActivityResult, keyed by
 * request codes 2902, 2810, 2910 and 2911. Results either update the editor's world or load a new
 * image through the controller, and picked or captured images are then saved as wallpaper. The
 * camera's output Uri is kept in a static field and round-tripped through the saved-state Bundle
 * under capturedFile, so it survives the activity being recreated while the camera runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravadex.android.crop.CropActivity;
import com.dravadex.android.wobble.HomeActivity;
import com.dravadex.android.wobble.edit.WobbleEditor;
import com.dravadex.android.wobble.store.StoreActivity;
import com.dravadex.android.wobble.view.WobbleViewer;
import com.dravadex.android.wobble2.R;

public final class EditorHelper {

    /**
     * Set to null by onDestroy; no instance method may be called after that.
     */
    WobbleEditor editor;

    private WobbleEditorController editorState;
    /**
     * Static, so the Uri set by capturePhoto is shared across instances and readable by the static
     * saveState.
     */
    private static Uri capturedFile;

    public EditorHelper(WobbleEditor editor, WobbleEditorController editorState, Bundle savedState) {
        this.editorState = editorState;
        this.editor = editor;
        // A missing key or null string leaves the current static value unchanged rather than
        // clearing it.
        if (savedState != null && savedState.containsKey("capturedFile")) {
            String file = savedState.getString("capturedFile");
            if (file != null) {
                capturedFile = Uri.parse(file);
            }
        }
    }

    public final void openStore() {
        Intent intent = new Intent(editor, StoreActivity.class);
        intent.putExtra("com.dravadex.android.wobble2.WORLD_NAME_EXTRA", editor.world.name);

        if (editor.world.bitmap != null) {
            intent.putExtra("com.dravadex.android.wobble2.WOBBLE_WORLD_EXTRA", editor.world);
        }

        editor.startActivityForResult(intent, 2902);

    }

    public final void openViewer() {
        Intent intent = new Intent(
                editor.getApplicationContext(), WobbleViewer.class);
        // Prefers the editor's own image Uri and falls back to the Uri the editor was launched
        // with.
        if (editor.imageUri == null) {
            intent.setData(editor.getIntent().getData());
        } else {
            intent.setData(editor.imageUri);
        }
        intent.putExtra("com.dravadex.android.wobble2.WOBBLE_WORLD_EXTRA", editor.world);
        intent.putExtra("com.dravadex.android.wobble2.SOURCE_EXTRA", WobbleEditor.class.getName());

        if (editor.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            intent.putExtra("com.dravadex.android.wobble2.SCREEN_ORIENTATION_EXTRA", "PORTRAIT");
        } else {
            intent.putExtra("com.dravadex.android.wobble2.SCREEN_ORIENTATION_EXTRA", "LANDSCAPE");
        }
        editor.startActivity(intent);
    }

    public final void pickImage() {
        // Let the user pick an image.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        editor.startActivityForResult(
                Intent.createChooser(intent,
                        editor.getString(R.string.choose_viewer)),
                2910);
    }

    public final void capturePhoto() {
        capturedFile = AppActions.capturePhotoToFile(editor);
    }

    public final void cropImage() {
        // Until a crop has produced an output Uri, the source image is cropped with rotation 0.
        // After that, the output is cropped again using the world's current level as its rotation.
        // Either way it is sized to the world view.
        startCrop(
                editor.world.outputUri == null ?
                        editor.world.sourceUri : editor.world.outputUri,
                editorState.worldView.getWidth(),
                editorState.worldView.getHeight(),
                editor.world.outputUri == null ? 0 : editor.world.level);
    }

    private void startCrop(final Uri uri, int width, int height, int rotation) {
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setClass(editor, CropActivity.class);
        Rect size = new Rect(0, 0, width, height);
        intent.putExtra("rect", size);
        intent.putExtra("rotation", rotation);
        editor.startActivityForResult(intent, 2810);
    }


    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 2902: // world chosen in the store
                Uri select = null;
                if (data != null) {
                    select = data.getData();
                }
                if (select != null) {
                    LoadImageTask loadImageTask = new LoadImageTask(this);
                    loadImageTask.execute(select);
                }
                break;
            case 2810: // crop finished
                // The crop activity returns the rect and rotation under the keys startCrop sent; a
                // missing rotation falls back to 0.
                Rect r = data.getParcelableExtra("rect");
                int rot = data.getIntExtra("rotation", 0);
                editor.world.setLevel(rot);
                editor.world.setCropRect(r);
                break;
            case 2910: // image picked
                editorState.loadImage(data.getData());
                editor.saveWallpaper();
                break;
            case 2911: // photo taken
                // Camera apps given EXTRA_OUTPUT may return no data Uri, so the file chosen in
                // capturePhoto is loaded instead.
                if (data != null && data.getData() != null) {
                    editorState.loadImage(data.getData());
                } else {
                    editorState.loadImage(capturedFile);
                }
                editor.saveWallpaper();
                break;
        }
    }

    public final void onDestroy() {
        editor = null;
    }

    public static void saveState(Bundle outState) {
        outState.putString("capturedFile",
                capturedFile == null ? null : capturedFile.toString());
    }

    public final void finishToHome() {
        Intent i = editor.getIntent();
        String source = i.getStringExtra("com.dravadex.android.wobble2.SOURCE_EXTRA");
        // When the editor was opened from HomeActivity, finishing with RESULT_OK returns there
        // without starting another copy.
        if (HomeActivity.class.getName().equals(source)) {
            editor.setResult(Activity.RESULT_OK);
            editor.finish();
            return;
        }
        // RESULT_OK is -1 here, and a negative request code asks for no result from HomeActivity.
        editor.startActivityIfNeeded(new Intent(editor.getBaseContext(), HomeActivity.class),
                Activity.RESULT_OK);
        editor.finish();
    }

    public EditorHelper() {
    }

    // ========== UI Methods ==========

    public static GradientDrawable createButtonBackground(int color1, int color2) {
        // Six evenly spaced stops put the blend from the first color into color1 within the top
        // fifth; the rest is solid color1, with 5 px corners and a 2 px color2 border.
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                0xFFFFFFFF,
                color1, color1, color1, color1, color1
        });
        bg.setCornerRadius(5f);
        bg.setStroke(2, color2);
        return bg;
    }

    public static LinearLayout createRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        // Fills the parent's width, wraps its content's height and takes weight 0.5 inside a
        // LinearLayout.
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
        return layout;
    }

    public static LinearLayout createLayout(Context context, int w, int h) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                w, h));
        return layout;
    }

    public static GradientDrawable createBackground() {
        // Same six-stop layout as createButtonBackground with fixed colors, 10 px corners and a 2
        // px gray border.
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                0xFFFFFFFF, 0xFFE8F1FA, 0xFFE8F1FA, 0xFFE8F1FA, 0xFFE8F1FA, 0xFFE8F1FA
        });
        bg.setCornerRadius(10f);
        bg.setStroke(2, Color.GRAY);
        return bg;
    }

    public static int getPanelHeight() {
        // Build.VERSION.SDK is a string; level 3 gets a fixed 40 px height and every other level
        // wraps content.
        return Build.VERSION.SDK.equals("3") ? 40 : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
