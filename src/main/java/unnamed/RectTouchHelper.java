/*
 * Abstract handler for handle-based presses and moves. LockedRectTouchHelper declines every event
 * by returning false.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * What a RectBoundsTouchController hands the presses and moves to that do not drag the whole
 * rectangle.
 */
public abstract class RectTouchHelper {
    /** Recomputes what depends on the current rectangle, before each event. */
    public abstract void updateHandleRects();

    public abstract boolean onTouchDown(MotionEvent event);

    public abstract boolean onTouchMove(MotionEvent event);
}
