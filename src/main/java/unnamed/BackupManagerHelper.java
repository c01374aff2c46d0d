/*
 * Forwards data-change notices for the given package name to the platform BackupManager.
 */
package unnamed;

import android.app.backup.BackupManager;

final class BackupManagerHelper extends BackupHelper {

    @Override
    public final void notifyDataChanged(String packageName) {
        BackupManager.dataChanged(packageName);
    }

}
