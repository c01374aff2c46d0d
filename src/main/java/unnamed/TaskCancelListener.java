package unnamed;

import android.content.DialogInterface;

import com.dravadex.android.wobble.view.WobbleViewer;

/**
 * On dialog cancel, it cancels the viewer's pending load task with interruption allowed, then
 * finishes the viewer. The null check covers a cancel that comes before any task was created.
 */
public final class TaskCancelListener implements DialogInterface.OnCancelListener {
		private WobbleViewer owner;
    
        public TaskCancelListener(WobbleViewer owner) {
            this.owner = owner;
        }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if(this.owner.loadTask != null) {
            this.owner.loadTask.cancel(true);
        }
        this.owner.finish();
    }
}
