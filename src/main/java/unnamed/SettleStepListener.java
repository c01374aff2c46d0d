package unnamed;

import com.dravadex.android.wobble.model.Wobble;

import java.util.Iterator;

/**
 * Checks if the physics simulation has settled and stops the game run loop until
 * an event indicates the simulation has become unsettled.
 */
final class SettleStepListener extends GameCommand {
	private WobbleWorldModel model;

	SettleStepListener(WobbleWorldModel model) {
		super(2);
		this.model = model;
	}

	/**
	 * A pending drag is applied once. Each wobble is pushed by the target's offset from its
	 * centre, measured in units of its size and clamped to [-5, 5], then multiplied by 3. Y uses
	 * centre minus target. Example: dragX 300, center.x 100, size.x 50 gives 4, so a force of 12.
	 */
	@Override
	public final void execute(GameLoop loop) {
		if(model.dragPending) {
			model.dragPending = false;
			WobbleState state;
			float pushX;
			float pushY;
			for (Iterator iterator = model.wobbleStates.values().iterator(); iterator.hasNext(); state.applyForce(pushX * 3F, pushY * 3F)) {
				state = (WobbleState)iterator.next();
				FloatPair center = state.wobble.center;
				FloatPair size = state.wobble.size;
				float offsetX = (model.dragX - center.x) / size.x;
				if(offsetX < -5F) {
					pushX = -5F;
				} else if(offsetX > 5F) {
					pushX = 5F;
				} else {
					pushX = offsetX;
				}
				pushY = (center.y - model.dragY) / size.y;
				if(pushY < -5F) {
					pushY = -5F;
				} else if(pushY > 5F) {
					pushY = 5F;
				}
			}
		}
		// Any wobble displaced by more than 0.002 either way restarts the quiet count.
		for (Iterator wobbleIterator = model.world.wobbles.iterator(); wobbleIterator.hasNext();) {
			Wobble wobble = (Wobble)wobbleIterator.next();
			if(Math.abs(wobble.rotation) > 0.002F || Math.abs(wobble.scale) > 0.002F) {
				model.settledFrames = 0;
				return;
			}
		}

		model.settledFrames++;
		// The loop pauses after 31 consecutive quiet steps, and stays paused until resetSettling.
		if(model.settledFrames > 30)
		{
			model.settled = true;
			loop.pause();
		}
	}
}
