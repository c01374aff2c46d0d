/*
 * Stay button for a beforeunload dialog: cancels the JsResult, so the page stays loaded.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsUnloadStayListener extends ButtonListener {
	JsUnloadStayListener(Object first) {
		super(first);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((JsResult) first).cancel();
	}
}
