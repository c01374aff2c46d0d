/*
 * Turns touches on a view into drags of single wobbles. A GestureDetector, with long press
 * disabled, dispatches down and scroll events back to this class. On down, the touch is mapped
 * through the viewport's contentToView and the wobble under it is looked up. Scroll then writes
 * that wobble's drag offset into the controller's per-wobble state, and up or cancel resets the
 * offset to zero. After release, onTouch returns false for every event.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dravadex.android.wobble.model.Wobble;
import com.dravadex.android.wobble.model.WobbleWorld;

public final class WobbleTouchHandler implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private WobbleWorldModel controller;
    /**
     * A single point reused by every callback, so its value is valid only inside the callback that
     * set it.
     */
    private FloatPair touchPoint = new FloatPair();
    private ZoomViewport transform;
    private WobbleWorld world;
    private GestureDetector gestureDetector;
    /**
     * The wobble hit by the latest down event, or null. It is not cleared on up, so it persists
     * until the next down.
     */
    private Wobble pressedWobble;

    public WobbleTouchHandler(Context context, WobbleWorld world, WobbleWorldModel controller, ZoomViewport transform) {
        this.world = world;
        this.transform = transform;
        this.controller = controller;
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean result;
        if(this.gestureDetector == null) {
            result = false;
        } else {
            // The offset is zeroed before the detector sees the event, because this class's
            // onSingleTapUp and onFling do nothing.
            if((event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) && this.pressedWobble != null) {
                WobbleState state = this.controller.getState(this.pressedWobble);
                state.setDragOffset(0f, 0f);
            }
            // onDown and onScroll are reached only through this call, so a null detector also
            // stops them.
            result = this.gestureDetector.onTouchEvent(event);
        }
        return result;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        this.touchPoint.set(e.getX(), e.getY());
        this.transform.contentToView(this.touchPoint, this.touchPoint);
        this.pressedWobble = this.world.findWobbleAt(this.touchPoint);
        if(this.pressedWobble == null) {
            this.controller.setDragTarget(this.touchPoint.x, this.touchPoint.y);
        }
        // Only a hit consumes the down event; a miss sets the controller's drag target to the
        // touch in world coordinates.
        return this.pressedWobble != null;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean result;
        if(this.pressedWobble != null) {
            this.touchPoint.set(e2.getX(), e2.getY());
            this.transform.contentToView(this.touchPoint, this.touchPoint);
            // The offset is measured in units of the wobble's size. For example, a touch at x 150
            // on a wobble centred at 100 with size 50 gives 1.0.
            float newX = (this.touchPoint.x - this.pressedWobble.center.x) / this.pressedWobble.size.x;
            float newY = (this.touchPoint.y - this.pressedWobble.center.y) / this.pressedWobble.size.y;
            WobbleState state = this.controller.getState(this.pressedWobble);
            state.setDragOffset(newX, newY);
            // Called on every drag step, after the new offset is stored.
            this.controller.resetSettling();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Drops the controller, detector and world; pressedWobble and transform stay referenced.
     */
    public final void release() {
        this.controller = null;
        this.gestureDetector = null;
        this.world = null;
    }
}
