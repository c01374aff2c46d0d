/*
 * Receives touches on the editor view and passes each one first to a bounds controller built
 * around DragTouchHandler. Events that controller does not consume pan the view. The drag handler
 * reads and writes touchPoint, wobbleBounds and selectedWobble here, and changed bounds come back
 * through onBoundsChanged to resize the selected wobble.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dravadex.android.controller.bounds.RectBoundsController;
import com.dravadex.android.wobble.edit.EditorView;
import com.dravadex.android.wobble.model.Wobble;
import com.dravadex.android.wobble.model.WobbleWorld;

/**
 * Handles touch events from the editor,
 * directing them to wobbles and other content.
 */
final class EditorTouchController implements
	BoundsListener,
	View.OnTouchListener
{
	private float lastX;

	private float lastY;

	FloatPair touchPoint = new FloatPair();
	RectF wobbleBounds = new RectF();
	
	Wobble selectedWobble;
	
	private RectTouchHandler dragHandler;

	private RectBoundsController boundsController;
	
	WobbleWorld world;
	WobbleEditorController controller;
	EditorView view;

	public EditorTouchController(Context context, WobbleEditorController controller, EditorView view)
	{
		this.controller = controller;
		this.world = controller.world;
		this.view = view;
		dragHandler = new DragTouchHandler(this, context);
		dragHandler.setListener(this);
		boundsController = RectBoundsController.getInstance(context, dragHandler);
		view.setOnTouchListener(this);
	}

	public void setWorld(WobbleWorld world)
	{
		this.world = world;
	}
	
	@Override
	public boolean onTouch(View target, MotionEvent event)
	{
		/* No image loaded */
		if (world.bitmap == null)
			return false;
		
        int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
			view.invalidate();

		if(!boundsController.onTouch(target, event))
		{
			switch (action)
			{
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Pans by the distance moved since the last event: a finger going from x=100 to
				// x=90 pans by 10.
				view.pan(lastX - event.getX(), lastY - event.getY());
				lastX = event.getX();
				lastY = event.getY();
				break;
			}
		}

		// Every touch is consumed once an image is loaded; without one the method returns false
		// before reaching here.
		return true;
	}

	public void detach()
	{
		view.setOnTouchListener(null);
		view = null;
		world = null;
	}

	@Override
	public void onBoundsChanged(RectF rect)
	{
		if(selectedWobble != null)
		{
			// Maps the dragged rectangle back through the world matrix and applies its centre and
			// size to the selected wobble. The overlay handles are then repositioned.
			view.worldMatrix.contentRectToView(rect, wobbleBounds);
			selectedWobble.setCenterAndSize(wobbleBounds.centerX(), wobbleBounds.centerY(), wobbleBounds.width(), wobbleBounds.height());

			view.wobbleOverlay.updateHandles();
			view.invalidate();
		}
	}

	@Override
	public void onTouchStateChanged(boolean mode)
	{
		view.wobbleOverlay.selected = mode;
	}
}
