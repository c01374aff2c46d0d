/*
 * Saves a snapshot of the rectangle at pinch start and rebuilds the rectangle from that snapshot
 * on each pinch, so each scale is measured from the start and does not add up.
 */
package unnamed;

import android.graphics.RectF;

import com.dravadex.android.controller.bounds.RectBoundsMultiTouchController;

/**
 * A pinch scales the controller's rectangle about its centre.
 */
public final class MultiTouchBoundsListener implements MultiTouchListener {
    private final RectBoundsMultiTouchController owner;
    private final RectF start = new RectF();

    public MultiTouchBoundsListener(RectBoundsMultiTouchController owner) {
        this.owner = owner;
    }

    @Override
    public void onPinchStart() {
        start.set(owner.bounds.rect);
        owner.bounds.setTouching(true);
    }

    @Override
    public void onPinch(float scale) {
        // A start of 100x60 centred at (50,30) with scale 1.5 gives (-25,-15,125,75), before
        // update clamps it.
        float halfWidth = start.width() * scale / 2;
        float halfHeight = start.height() * scale / 2;
        owner.bounds.rect.set(start.centerX() - halfWidth, start.centerY() - halfHeight,
                start.centerX() + halfWidth, start.centerY() + halfHeight);
        owner.bounds.update();
    }

    @Override
    public void onPinchEnd() {
        owner.bounds.setTouching(false);
    }
}
