/*
 * Holds the base helper, whose notifications do nothing, for platforms older than Froyo.
 */
package unnamed;

final class LegacyBackupHolder {
    static final BackupHelper helper = new BackupHelper();

    private LegacyBackupHolder() {
    }
}
