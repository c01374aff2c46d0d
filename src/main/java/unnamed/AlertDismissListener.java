/*
 * A dialog button handler that closes the dialog it belongs to, whatever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class AlertDismissListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
