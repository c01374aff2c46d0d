/*
 * Cancel button for a JavaScript prompt: cancels the stored JsPromptResult, so prompt() returns
 * null to the page.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class JsPromptCancelListener extends ButtonListener {
	JsPromptCancelListener(Object first) {
		super(first);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((JsPromptResult) this.first).cancel();
	}
}
