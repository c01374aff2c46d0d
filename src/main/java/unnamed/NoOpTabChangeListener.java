/*
 * Tab change listener that ignores every change and does nothing.
 */
package unnamed;

import android.widget.TabHost;

public final class NoOpTabChangeListener implements TabHost.OnTabChangeListener {
	@Override
	public final void onTabChanged(String tabId) {
	}
}
