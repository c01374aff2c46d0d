/*
 * Lets the user resize a crop rectangle by dragging its corners. updateHandleRects builds a square
 * hit area around each corner of the controller's bounds. onTouchDown picks the handle under the
 * finger and records where inside it the touch landed. onTouchMove moves that corner's two edges
 * to follow the finger and calls update on the bounds. updateHandleRects needs to run with the
 * current bounds before a touch down, or the hit test uses old corners.
 */
package unnamed;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.dravadex.android.controller.bounds.RectBoundsTouchController;

public final class RectHandleTouchHelper extends RectTouchHelper
{
	private RectBoundsTouchController controller;
	/**
	 * Corner index 0 to 3 being dragged, or -1 when the last touch down missed every handle.
	 */
	private int activeHandle;
	/**
	 * Distance from the handle's left and top edges to the touch at touch down, so the corner does
	 * not jump to the finger.
	 */
	private float offsetX;
	private float offsetY;
	// corner handles: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right
	private RectF handleRects[] = new RectF[4];

	public RectHandleTouchHelper(RectBoundsTouchController controller)
	{
		this.controller = controller;
		for (int i = 0; i < 4; i++)
		{
			handleRects[i] = new RectF();
		}
	}

	@Override
	public final void updateHandleRects()
	{
		RectF bounds = controller.bounds.rect;
		// Each handle is a square of side twice the handle size centred on its corner; a left of
		// 100 with handle size 20 gives a handle from 80 to 120 horizontally.
		handleRects[0].set(bounds.left - RectBoundsTouchController.getHandleSize(controller), bounds.top - RectBoundsTouchController.getHandleSize(controller), bounds.left + RectBoundsTouchController.getHandleSize(controller), bounds.top + RectBoundsTouchController.getHandleSize(controller));
		handleRects[1].set(bounds.right - RectBoundsTouchController.getHandleSize(controller), bounds.top - RectBoundsTouchController.getHandleSize(controller), bounds.right + RectBoundsTouchController.getHandleSize(controller), bounds.top + RectBoundsTouchController.getHandleSize(controller));
		handleRects[2].set(bounds.left - RectBoundsTouchController.getHandleSize(controller), bounds.bottom - RectBoundsTouchController.getHandleSize(controller), bounds.left + RectBoundsTouchController.getHandleSize(controller), bounds.bottom + RectBoundsTouchController.getHandleSize(controller));
		handleRects[3].set(bounds.right - RectBoundsTouchController.getHandleSize(controller), bounds.bottom - RectBoundsTouchController.getHandleSize(controller), bounds.right + RectBoundsTouchController.getHandleSize(controller), bounds.bottom + RectBoundsTouchController.getHandleSize(controller));
	}

	@Override
	public final boolean onTouchDown(MotionEvent event)
	{
		boolean consumed;
		// Handles are tested in order 0 to 3, so where they overlap on a small rectangle the lower
		// index wins.
		activeHandle = findHandleAt(event.getX(), event.getY());
		if (activeHandle >= 0)
		{
			// Only a touch on a handle marks the bounds as touched and consumes the event; a miss
			// returns false so the event is not consumed.
			controller.bounds.setTouching(true);
			offsetX = event.getX() - handleRects[activeHandle].left;
			offsetY = event.getY() - handleRects[activeHandle].top;
			consumed = true;
		} else
		{
			consumed = false;
		}
		return consumed;
	}

	private int findHandleAt(float x, float y)
	{
		for (int idx = 0; idx < 4; idx++)
		{
			if (handleRects[idx].contains(x, y))
			{
				return idx;
			}
		}
		return -1;
	}

	@Override
	public final boolean onTouchMove(MotionEvent event)
	{
		boolean consumed;
		if (activeHandle >= 0)
		{
			RectF bounds = controller.bounds.rect;
			float x = event.getX();
			float y = event.getY();
			switch (activeHandle)
			{
				case 0:
					// The handle's left and top edges sit one handle size before the corner, so
					// adding the size back gives the corner. With corner 100, size 20 and a touch
					// at 90, the offset is 10, and a move to x 150 sets the edge to 150 - 10 + 20
					// = 160.
					bounds.left = x - offsetX + RectBoundsTouchController.getHandleSize(controller);
					bounds.top = y - offsetY + RectBoundsTouchController.getHandleSize(controller);
					break;
				case 1:
					bounds.right = x - offsetX + RectBoundsTouchController.getHandleSize(controller);
					bounds.top = y - offsetY + RectBoundsTouchController.getHandleSize(controller);
					break;
				case 2:
					bounds.left = x - offsetX + RectBoundsTouchController.getHandleSize(controller);
					bounds.bottom = y - offsetY + RectBoundsTouchController.getHandleSize(controller);
					break;
				case 3:
					bounds.right = x - offsetX + RectBoundsTouchController.getHandleSize(controller);
					bounds.bottom = y - offsetY + RectBoundsTouchController.getHandleSize(controller);
					break;
				// activeHandle comes from findHandleAt and is 0 to 3 here, so this branch is not
				// reached; it would report the move as not consumed.
				default:
					consumed = false;
					return consumed;
			}
			controller.bounds.update();
			consumed = true;
		} else
		{
			consumed = false;
		}
		return consumed;
	}
}
