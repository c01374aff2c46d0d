/*
 * On a dialog button click, passes the CheckBox's checked state, read at that moment, to the
 * callback's onResult. Which button was pressed is not looked at.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

public final class CheckedButtonClickListener implements DialogInterface.OnClickListener {
    private DialogCallback target;
    private CheckBox checkBox;

    public CheckedButtonClickListener(DialogCallback target, CheckBox checkBox) {
        this.target = target;
        this.checkBox = checkBox;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.target.onResult(this.checkBox.isChecked());
    }
}
