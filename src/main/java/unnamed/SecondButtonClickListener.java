package unnamed;

import android.content.DialogInterface;

public final class SecondButtonClickListener implements DialogInterface.OnClickListener {
    private DialogCallback target;

    public SecondButtonClickListener(DialogCallback target) {
        this.target = target;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.target.onDismiss();
    }
}
