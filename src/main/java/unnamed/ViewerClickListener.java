package unnamed;

import android.view.View;

import com.dravadex.android.wobble.view.WobbleViewer;

/**
 * Opens the editor for the owning viewer through WobbleViewer.launchEditor whenever the attached
 * view is clicked.
 */
public final class ViewerClickListener implements View.OnClickListener {
    private WobbleViewer owner;

        public ViewerClickListener(WobbleViewer owner) {
            this.owner = owner;
        }

    @Override
    public final void onClick(View v) {
        WobbleViewer.launchEditor(this.owner);
    }
}
