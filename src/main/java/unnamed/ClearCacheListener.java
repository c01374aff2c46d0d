/*
 * Progress is ignored; each isCancelled call asks the task afresh, so a cancel counts from the
 * next check.
 */
package unnamed;

/**
 * Lets the user's cancel of the clear-cache dialog stop CacheManager.clear.
 */
final class ClearCacheListener implements WallpaperAction {
    private final ClearCacheTask task;

    ClearCacheListener(ClearCacheTask task) {
        this.task = task;
    }

    @Override
    public void advance(long progress) {
    }

    @Override
    public boolean isCancelled() {
        return task.isCancelled();
    }
}
