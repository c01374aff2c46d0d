/*
 * OK button for a JavaScript confirm: confirms the stored JsResult, so confirm() returns true to
 * the page.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener extends ButtonListener {
	JsConfirmOkListener(Object first) {
		super(first);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((JsResult) first).confirm();
	}
}
