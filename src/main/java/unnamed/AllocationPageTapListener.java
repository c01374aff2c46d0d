/*
 * On any click, calls h() on every non-null MobclixAdViewListener in the set reached through
 * initializer.e.a.q; the clicked view is never read.
 */
package unnamed;

import android.view.View;

import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixCreative$OpenAllocationPage;

import java.util.HashSet;
import java.util.Iterator;

public final class AllocationPageTapListener implements View.OnClickListener {
	private MobclixCreative$OpenAllocationPage initializer;

	public AllocationPageTapListener(MobclixCreative$OpenAllocationPage init) {
		super();
		this.initializer = init;
	}

	@Override
	public final void onClick(View v) {
		// The set is typed here, so no casts are needed; iteration order is still unspecified.
		HashSet<MobclixAdViewListener> listeners = initializer.e.a.q;
		Iterator<MobclixAdViewListener> it = listeners.iterator();
		while (it.hasNext()) {
			MobclixAdViewListener listener = it.next();
			// Null entries are skipped.
			if (listener != null) {
				listener.h();
			}
		}
	}
}
