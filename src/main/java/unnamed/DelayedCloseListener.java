/*
 * Click listener that calls close(500) on an ExpandedAdLayout; what that does depends on the
 * subclass override.
 */
package unnamed;

import android.view.View;

final class DelayedCloseListener implements View.OnClickListener {
	private ExpandedAdLayout layout;
	
	DelayedCloseListener(ExpandedAdLayout l) {
		layout = l;
	}
	
	@Override
	public final void onClick(View v) {
		layout.close(500); 
	}
}
