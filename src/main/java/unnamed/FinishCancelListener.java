/*
 * Finishes the viewer activity when the dialog is cancelled, for example with the back button, and
 * does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravadex.android.wobble.view.WobbleViewer;

public final class FinishCancelListener implements DialogInterface.OnCancelListener {
        private WobbleViewer owner;

        public FinishCancelListener(WobbleViewer owner) {
            this.owner = owner;
        }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.owner.finish();
    }
}
