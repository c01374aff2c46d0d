/*
 * OK button for a JavaScript alert: confirms the stored JsResult, so the waiting script continues.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener extends ButtonListener {
	JsAlertOkListener(Object first) {
		super(first);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((JsResult) first).confirm();
	}
}
