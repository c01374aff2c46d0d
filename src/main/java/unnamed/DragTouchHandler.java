/*
 * Hit-tests a touch against the wobble under it. It first makes that wobble the world's selection,
 * then loads the wobble's mapped bounds and the crop limits into the inherited rectangle handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;

final class DragTouchHandler extends
	RectTouchHandler
{
	private EditorTouchController owner;

	public DragTouchHandler(final EditorTouchController owner, final Context context)
	{
		super(context, new RectF(), false);

		this.owner = owner;
	}

	@Override
	public boolean contains(float dragX, float dragY)
	{
		// Reuses the owner's shared touchPoint and wobbleBounds, so this call overwrites their
		// previous contents. The view converts the touch point before the wobble lookup.
		owner.touchPoint.set(dragX, dragY);
		owner.view.transformPoint(owner.touchPoint, owner.touchPoint);

		owner.selectedWobble = owner.world.findWobbleAt(owner.touchPoint);
		
		owner.controller.removeWobble(owner.selectedWobble);

		if (owner.selectedWobble != null)
		{
			float hw = owner.selectedWobble.size.x / 2.0f;
			float hh = owner.selectedWobble.size.y / 2.0f;
			owner.wobbleBounds.set(
				owner.selectedWobble.center.x - hw, owner.selectedWobble.center.y - hh,
				owner.selectedWobble.center.x + hw, owner.selectedWobble.center.y + hh);

			owner.view.worldMatrix.viewRectFToContent(owner.wobbleBounds, owner.wobbleBounds);
			setRect(owner.wobbleBounds);

			RectF maxBounds = new RectF(owner.world.cropRect);
			owner.view.worldMatrix.viewRectFToContent(maxBounds, maxBounds);
			setLimits(maxBounds);
			return super.contains(dragX, dragY);
		}

		// No wobble under the touch means no drag, and the world's selection has already been
		// cleared to null.
		return false;
	}
}
