/*
 * On cancel, removes this dialog and any cleared references from DialogUtils.openDialogs, then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class TrackedDialogCancelListener implements DialogInterface.OnCancelListener {
	public final void onCancel(DialogInterface dialog) {
		try {
			WeakReference r;
			
			for (Iterator iter = DialogUtils.openDialogs.iterator(); iter.hasNext();) {
				r = (WeakReference) iter.next();
				// A null referent means the dialog was collected, so its stale entry is pruned in
				// the same pass.
				if (r.get() == dialog || r.get() == null) {
					iter.remove();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.dismiss();
	}
}
