package unnamed;

import com.dravadex.android.wobble.edit.EditorView;

/**
 * Runnable that invalidates the editor view when run.
 */
public final class EditorInvalidator implements Runnable {
	private EditorView view;

	public EditorInvalidator(final EditorView view) {
		this.view = view;
	}

	/**
	 * Wrapping the call in a Runnable lets it be posted to the UI thread, where View.invalidate
	 * has to run.
	 */
	@Override
	public final void run() {
		view.invalidate();
	}
}
