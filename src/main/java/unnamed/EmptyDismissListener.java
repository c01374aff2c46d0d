package unnamed;

import android.content.DialogInterface;

/**
 * A dismiss listener whose callback does nothing when the dialog closes.
 */
public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
  }
}
