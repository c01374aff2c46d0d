/*
 * Detaches view a from its parent. It then passes field b, with null replaced by an empty string,
 * to e.a.a on the object returned by MMInvocationHandler.a.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.mobclix.android.sdk.MobclixCreative$OpenAllocationPage$MMInvocationHandler;

public final class RemoveViewRunnable implements Runnable {
	private MobclixCreative$OpenAllocationPage$MMInvocationHandler handler;

	public RemoveViewRunnable(MobclixCreative$OpenAllocationPage$MMInvocationHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Removal errors are swallowed, so the call below still runs.
		try {
			final ViewParent parent = MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(handler).a.getParent();
			if (parent != null) {
				((ViewGroup)parent).removeView(MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(handler).a);
			}
		} catch (Exception e) { }

		// Null is replaced with an empty string before the call, so the callee never receives
		// null.
		if (MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(handler).b == null) {
			MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(handler).b = "";
		}

		MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(handler).e.a.a(MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(handler).b);
	}
}
