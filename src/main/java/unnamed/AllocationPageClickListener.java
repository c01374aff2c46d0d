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

public final class AllocationPageClickListener implements View.OnClickListener {
	private MobclixCreative$OpenAllocationPage initializer;

	public AllocationPageClickListener(MobclixCreative$OpenAllocationPage init) {
		super();
		this.initializer = init;
	}

	@Override
	public final void onClick(View v) {
		// The raw field is cast to HashSet, so iteration order is unspecified and each element is
		// cast to the listener type.
		HashSet listeners = (HashSet) this.initializer.e.a.q;
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			MobclixAdViewListener listener = (MobclixAdViewListener)it.next();
			// Null entries are skipped.
			if (listener != null) {
				listener.h();
			}
		}
	}
}
