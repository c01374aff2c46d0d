/*
 * Single-touch editing of a RectTouchHandler's rectangle. Touches run through a GestureDetector
 * that calls back into this class. onDown first offers the touch to a helper, which is locked or
 * handle-based as chosen in setBounds. If the helper declines and the point lies inside the
 * rectangle, a whole-rectangle drag starts. onScroll then either moves the rectangle while keeping
 * the finger's grab offset or passes the move on to the helper. Touches are ignored until
 * setBounds has supplied a handler.
 */
package com.dravadex.android.controller.bounds;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import unnamed.LockedRectTouchHelper;
import unnamed.RectHandleTouchHelper;
import unnamed.RectTouchHandler;
import unnamed.RectTouchHelper;

public class RectBoundsTouchController extends RectBoundsController implements GestureDetector.OnGestureListener
{
  public RectTouchHandler bounds;
  private float handleSize;
  private GestureDetector gestureDetector = new GestureDetector(this);
  private RectTouchHelper touchHandler;

  private boolean dragging;
  private float lastOffsetX;
  /**
   * lastOffsetX and lastOffsetY hold the grab point relative to the rectangle's top-left corner,
   * recorded when a drag starts.
   */
  private float lastOffsetY;
  
  public static float getHandleSize(RectBoundsTouchController controller) {
    return controller.handleSize;
  }
  
  public RectBoundsTouchController(Context context) {
	// 40 dp halved, converted to pixels; for example, density 2 gives 40 * 2 / 2 = 40 px.
	handleSize = 40 * context.getResources().getDisplayMetrics().density / 2;
  }
  
  @Override
  public void setBounds(RectTouchHandler aBounds) {
    bounds = aBounds;
    // The helper is fixed per handler, so switching the lock state needs a new setBounds call.
    if (aBounds.locked) {
      touchHandler = new LockedRectTouchHelper(this);
    }
    else {
      touchHandler = new RectHandleTouchHelper(this);
    }    	
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    if(bounds == null)
      return false;
    
    // Handle rects are recomputed on every event so that they follow the rectangle's current
    // position.
    touchHandler.updateHandleRects();

    // the gesture detector reports no end of a gesture, so reset the touch state here
    if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
      bounds.setTouching(false);
    }
    
    // The event also counts as consumed while a drag or a handler touch is in progress, even when
    // the detector itself did not handle it.
    return gestureDetector.onTouchEvent(event) || dragging || bounds.touching;
  }

  public boolean onDown(MotionEvent event)
  {
    // Reset on every new gesture so a drag from an earlier gesture does not carry over.
    dragging = false;
    
    if (touchHandler.onTouchDown(event)) {
      return true;
    }
    else if(bounds.contains(event.getX(), event.getY())) {
      dragging = true;
      // For example, with rect.left 100 and a touch at x 130 the offset is 30; a later scroll to x
      // 200 puts the left edge at 170.
      lastOffsetX = event.getX() - bounds.rect.left;
      lastOffsetY = event.getY() - bounds.rect.top;
      return true;
    } else 
      return false;
  }

  public void onShowPress(MotionEvent e){}
 
  /**
   * Taps are reported as handled.
   */
  public boolean onSingleTapUp(MotionEvent e)
  {
    return true;
  }

  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    if(dragging) {
      // offsetTo keeps the rectangle's size and only moves its top-left corner to the finger
      // position minus the grab offset.
      bounds.rect.offsetTo(e2.getX() - lastOffsetX, e2.getY() - lastOffsetY);
      bounds.update();
      return true;
    } else
      return touchHandler.onTouchMove(e2);
  }

  public void onLongPress(MotionEvent e){}
 
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // Flings are not handled.
    return false;
  }
}
