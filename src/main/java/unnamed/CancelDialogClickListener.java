/*
 * Cancels the dialog whichever button was pressed, which also runs that dialog's cancel listener
 * if one is set.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
