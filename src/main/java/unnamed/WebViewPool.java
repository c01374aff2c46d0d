/*
 * Reuses CreativeContainer views. obtainView takes the first pooled container and rebinds it to a
 * new creative, or builds a new one when the pool is empty. recycleView detaches a container, then
 * pools it or, once three are held, destroys its state.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.mobclix.android.sdk.MobclixCreative;

import java.util.ArrayList;

public final class WebViewPool {
	private ArrayList pool = new ArrayList();

	public final synchronized CreativeContainer obtainView(MobclixCreative mcCreative) {
		CreativeContainer view;
		if (pool.size() > 0) {
			view = (CreativeContainer)(pool.get(0));
			// A pooled container gets the new creative's view A moved into it. A.a is then set
			// false and A.b true, even if the move failed.
			view.creative = mcCreative;
			pool.remove(0);
			try {
				final ViewParent parent = mcCreative.a.A.getParent();
				if (parent != null) {
					((ViewGroup)parent).removeView(mcCreative.a.A);
				}
				view.addView(mcCreative.a.A);
			} catch (Exception e) { }
			mcCreative.a.A.a = false;
			mcCreative.a.A.b = true;
		} else {
			view = new CreativeContainer(mcCreative);
		}
		return view;
	}

	final void recycleView(CreativeContainer mcCreativeView) {
		try {
			if (mcCreativeView.getParent() != null) {
				((ViewGroup)mcCreativeView.getParent()).removeView(mcCreativeView);
			}
		} catch (Exception e) {}

		// Keep at most three views pooled; destroy the rest
		if (pool.size() > 2) {
			try {
				// destroy and clearState share one try, so clearState is skipped if destroy
				// throws.
				CreativeContainer.getState(mcCreativeView).destroy();
				CreativeContainer.clearState(mcCreativeView);
			} catch (Exception e) {}
		} else {
			// Example: with 2 pooled, this add makes 3; the next recycle sees 3 and destroys that
			// view instead.
			pool.add(mcCreativeView);
		}
	}
}
