/*
 * Counts its runs in field c of the object returned by MMInvocationHandler.a. Only on the run
 * where c equals 1 does it move view a into that object, make it visible and send empty message 0
 * to b().d. Every run then increments c, so later runs only count.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mobclix.android.sdk.MobclixCreative$OpenAllocationPage$MMInvocationHandler;

public final class ShowViewRunnable implements Runnable {
	private MobclixCreative$OpenAllocationPage$MMInvocationHandler handler;

	public ShowViewRunnable(MobclixCreative$OpenAllocationPage$MMInvocationHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Example: if c starts at 0, the first run skips and the second shows the view; if c
		// starts at 1, the first run shows it.
		if (MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(this.handler).c == 1) {
			try {
				// The view is detached from any current parent first, since addView throws for a
				// child that already has one.
				final ViewParent parent = MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(handler).a.getParent();
				if (parent != null) {
					((ViewGroup)parent).removeView(MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(handler).a);
				}
			} catch (Exception e) { }
			MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(handler).addView(MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(handler).a);
			MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(handler).a.setVisibility(View.VISIBLE);
			MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(handler).b().d.sendEmptyMessage(0);
		}
		MobclixCreative$OpenAllocationPage$MMInvocationHandler.a(handler).c += 1;
	}
}
