/*
 * Picks a backup notifier by platform level: below Froyo the base class, whose notifyDataChanged
 * does nothing, otherwise BackupManagerHelper. Each one lives in its own holder class, which is
 * loaded only when it is first referenced.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class BackupHelper {

    BackupHelper() {
    }

    public void notifyDataChanged(String packageName) {
    }

    public final void notifyDataChanged(Context context) {
        notifyDataChanged(context.getPackageName());
    }

    public static BackupHelper getInstance() {
        return Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO ? LegacyBackupHolder.helper : BackupHelperHolder.helper;
    }

}
