/*
 * Adapts the platform dialog cancel event to DialogCallback by forwarding every cancel to
 * onCancelled; the dialog argument is unused.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public DialogCancelListener(DialogCallback cb) {
        listener = cb;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        listener.onCancelled();
    }

    private DialogCallback listener;
}
