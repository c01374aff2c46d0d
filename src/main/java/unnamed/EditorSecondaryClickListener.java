/*
 * On click, zooms the editor view out and then has the menu helper update its visibility for the
 * new zoom state.
 */
package unnamed;

import android.view.View;

import com.dravadex.android.wobble.edit.WobbleEditor;

public final class EditorSecondaryClickListener implements View.OnClickListener {
    private WobbleEditor editor;

    public EditorSecondaryClickListener(WobbleEditor editor) {
        this.editor = editor;
    }

    public void onClick(View view) {
        WobbleEditor.getEditorView(this.editor).zoomOut();
        WobbleEditor.getMenuHelper(this.editor).updateVisibility();
    }
}
