/*
 * Forwards any dialog button click to the callback's onCancelled.
 */
package unnamed;

import android.content.DialogInterface;

public final class FirstButtonClickListener implements DialogInterface.OnClickListener {
    private DialogCallback target;

    public FirstButtonClickListener(DialogCallback target) {
        this.target = target;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.target.onCancelled();
    }
}
