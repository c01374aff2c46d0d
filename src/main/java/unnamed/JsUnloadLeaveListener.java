/*
 * Leave button for a beforeunload dialog: confirms the JsResult, so navigation away goes ahead.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsUnloadLeaveListener extends ButtonListener {
	JsUnloadLeaveListener(Object first) {
		super(first);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((JsResult) first).confirm();
	}
}
