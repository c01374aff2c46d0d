/*
 * Computes a center-crop fit: fitRect takes the content's aspect ratio, is centred on viewBounds
 * and grows past it on one axis, so the view is fully covered. The visible and content rects and
 * the per-axis scales are then derived from it.
 */
package unnamed;

import android.graphics.Rect;

public final class CenterCropScaler extends ZoomViewport {
	
	public CenterCropScaler(Rect viewport, Rect content) {
		super(viewport, content);
	}

	public Rect fitRect;
	
	@Override
	protected final void recalculate() {
		// fitRect is created before the empty check, so it is non-null after any call, even one
		// that returns early.
		if (fitRect == null) {
			fitRect = new Rect();
		}
		if (viewBounds.isEmpty() || contentBounds.isEmpty()) {
			return;
		}
		final float r = (float) contentBounds.width() / contentBounds.height();
		fitRect.set(viewBounds);
		// If the view is narrower than the content, the width grows. For example, view 100x200
		// (0.5) and content 200x100 (2): w=200 and cx=50, giving left -150 and right 250, a
		// 400x200 rect.
		if ((float) fitRect.width() / fitRect.height() < r) {
			final int w = (int)(fitRect.height() * r / 2.0f);
			final int cx = fitRect.centerX();
			fitRect.left = cx - w;
			fitRect.right = cx + w;
		} else {
			final int h = (int)(fitRect.width() / r / 2.0f);
			final int cy = fitRect.centerY();
			fitRect.top = cy - h;
			fitRect.bottom = cy + h;
		}
		visibleRect.set(fitRect);
		contentRect.set(contentBounds);
		scaleX = visibleRect.width() / contentRect.width();
		scaleY = visibleRect.height() / contentRect.height();
	}

}
