package unnamed;

/**
 * Posted to the UI thread once the download quota is spent: it shows offers with true, then
 * finishes the viewer.
 */
final class LimitExceededRunnable implements Runnable {
        private DownloadCheckTask task;

        LimitExceededRunnable(DownloadCheckTask task) {
        	this.task = task;
        }
        @Override
        public final void run() {
        	task.viewer.offersManager.showOffers(task.viewer, true);
        	task.viewer.finish();
        }
    }
