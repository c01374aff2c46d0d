/*
 * Adds multi-touch on top of the single-touch bounds controller. Each event goes first to a
 * MultiTouchController fed by a listener bound to this controller, and the inherited gesture
 * handling runs only when that controller does not consume the event.
 */
package com.dravadex.android.controller.bounds;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.dravadex.android.controller.MultiTouchController;

import unnamed.MultiTouchBoundsListener;
import unnamed.MultiTouchListener;
import unnamed.RectTouchHandler;

public class RectBoundsMultiTouchController extends RectBoundsTouchController 
{
  private MultiTouchListener listener = new MultiTouchBoundsListener(this);

  private MultiTouchController multiTouchController = new MultiTouchController(listener);
  
  public RectBoundsMultiTouchController(Context context) {
  	super(context);
  }
  
  @Override
  public final void setBounds(RectTouchHandler aBounds) {
    super.setBounds(aBounds);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
	// Because of the short-circuit, an event consumed by the multi-touch path never reaches
	// super.onTouch, so neither its handle-rect refresh nor its touching reset runs for that
	// event.
	return (multiTouchController.onTouchEvent(event)) || super.onTouch(view, event);
  }
}
