/*
 * Dialog button listener that cancels the dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Uses cancel rather than dismiss, so the dialog's cancel listener runs.
 */
public final class ProgressCancelClickListener implements DialogInterface.OnClickListener {

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.cancel();
  }
}
