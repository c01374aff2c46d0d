/*
 * Holds the physics state for one world. The constructor wraps each wobble in a WobbleState kept
 * in a map keyed by wobble, then posts every state and then a SettleStepListener to the GameLoop.
 * settledFrames, settled and the drag fields are shared with that listener, which counts quiet
 * frames and pauses the loop. Scrolls, drags and moves here reset the count and resume the loop if
 * it was paused.
 */
package unnamed;

import com.dravadex.android.wobble.model.Wobble;
import com.dravadex.android.wobble.model.WobbleWorld;

import java.util.HashMap;
import java.util.Iterator;

/**
 * State holder for model worlds. Responsible for updating and maintain the
 * physics engine state.
 */
public final class WobbleWorldModel extends GestureHandler {
	private GameLoop physicsEngine;
	public WobbleWorld world;
	protected HashMap wobbleStates;
	int settledFrames;
	boolean settled;
	private GameCommand settleListener;
	float dragX;
	float dragY;
	boolean dragPending;

	public WobbleWorldModel(WobbleWorld world, GameLoop loop) {
		wobbleStates = new HashMap();
		settledFrames = 0;
		settled = false;
		physicsEngine = loop;
		this.world = world;
		for (Iterator iterator = world.wobbles.iterator(); iterator.hasNext(); ) {
			Wobble wobble = (Wobble)iterator.next();
			WobbleState state = new WobbleState(wobble);
			wobbleStates.put(wobble, state);
			loop.postCommand(state);
		}
		settleListener = new SettleStepListener(this);
		loop.postCommand(settleListener);
	}

	@Override
	public final void onScroll(float x, float y)
	{
		WobbleState state;
		// The scroll distances are applied unchanged, as a force on every wobble's state.
		for (Iterator iterator = wobbleStates.values().iterator(); iterator.hasNext(); state.applyForce(x, y)) {
			state = (WobbleState)iterator.next();
		}
	}

	public final void setDragTarget(float x, float y) {
		dragX = x;
		dragY = y;
		dragPending = true;
		// Resets only once settling has begun, so a drag before any quiet frame just stores the
		// target.
		if(settled || settledFrames > 0) {
			resetSettling();
		}
	}

	@Override
	public final void onMove() {
		resetSettling();
	}

	public final void resetSettling() {
		settledFrames = 0;
		// Resumes the loop only if settling paused it, so a loop that is already running is left
		// alone.
		if(settled) {
			settled = false;
			physicsEngine.resume();
		}
	}

	/**
	 * Returns null for a null wobble or for one that has no state in the map.
	 */
	public final WobbleState getState(Wobble wobble) {
		if(wobble == null)
			return null;
		else
			return (WobbleState)wobbleStates.get(wobble);
	}
}
