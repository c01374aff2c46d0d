/*
 * Cancel button for a JavaScript confirm: cancels the stored JsResult, so confirm() returns false
 * to the page.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener extends ButtonListener {
	JsConfirmCancelListener(Object first) {
		super(first);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((JsResult) first).cancel();
	}
}
