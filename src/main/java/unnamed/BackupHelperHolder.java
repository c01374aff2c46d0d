/*
 * Holds the BackupManager-based helper; getInstance references it only from Froyo onwards.
 */
package unnamed;

final class BackupHelperHolder {
    static final BackupHelper helper = new BackupManagerHelper();

    private BackupHelperHolder() {
    }
}
