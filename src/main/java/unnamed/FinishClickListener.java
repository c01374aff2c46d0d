/*
 * Finishes the viewer activity when any button of the attached dialog is clicked; the button index
 * is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravadex.android.wobble.view.WobbleViewer;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    private WobbleViewer owner;

        public FinishClickListener(WobbleViewer owner) {
            this.owner = owner;
        }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.finish();
    }
}
