/*
 * Handle helper whose methods all do nothing; the constructor ignores its controller argument.
 */
package unnamed;

import android.view.MotionEvent;

import com.dravadex.android.controller.bounds.RectBoundsTouchController;

/**
 * A locked rectangle has no corner handles: it is only moved, or resized by a pinch.
 */
public final class LockedRectTouchHelper extends RectTouchHelper {
    public LockedRectTouchHelper(RectBoundsTouchController controller) {
    }

    @Override
    public void updateHandleRects() {
    }

    /**
     * Returning false leaves every press and move unclaimed by this helper.
     */
    @Override
    public boolean onTouchDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        return false;
    }
}
