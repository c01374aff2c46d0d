/*
 * On click, zooms the editor view in and then has the menu helper update its visibility for the
 * new zoom state.
 */
package unnamed;

import android.view.View;

import com.dravadex.android.wobble.edit.WobbleEditor;

public final class EditorPrimaryClickListener implements View.OnClickListener {
    private WobbleEditor editor;

    public EditorPrimaryClickListener(WobbleEditor editor) {
        this.editor = editor;
    }

    public void onClick(View v) {
        WobbleEditor.getEditorView(this.editor).zoomIn();
        WobbleEditor.getMenuHelper(this.editor).updateVisibility();
    }
}
