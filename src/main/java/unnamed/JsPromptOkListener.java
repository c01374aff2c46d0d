/*
 * OK button for a JavaScript prompt: treats first as the JsPromptResult and second as the
 * EditText, and confirms with the field's text.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class JsPromptOkListener extends ButtonListener {
	JsPromptOkListener(Object first, Object second) {
		super(first, second);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The text is read at click time, so edits made while the dialog is open are included.
		String value = ((EditText) this.second).getText().toString();
		((JsPromptResult) this.first).confirm(value);
	}
}
