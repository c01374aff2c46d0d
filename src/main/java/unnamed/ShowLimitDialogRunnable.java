package unnamed;

/**
 * Posted by DownloadCheckTask so that dialog 1011 is shown on the UI thread.
 */
final class ShowLimitDialogRunnable implements Runnable {
		private DownloadCheckTask task;

		ShowLimitDialogRunnable(DownloadCheckTask task) {
			this.task = task;
		}

		@Override
		public final void run() {
			task.viewer.showDialog(1011);
		}
	}
