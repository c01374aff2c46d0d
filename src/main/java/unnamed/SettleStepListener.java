package unnamed;

import com.dravadex.android.wobble.model.Wobble;

import java.util.Iterator;

/**
 * Checks if the physics simulation has settled and stops the game run loop until
 * an event indicates the simulation has become unsettled.
 */
final class SettleStepListener extends GameCommand {
	private WobbleWorldModel model;

	SettleStepListener(WobbleWorldModel wobbleworldmodel) {
		super(2);
		model = wobbleworldmodel;
	}

	/**
	 * A pending drag is applied once. Each wobble is pushed by the target's offset from its
	 * centre, measured in units of its size and clamped to [-5, 5], then multiplied by 3. Y uses
	 * centre minus target. Example: dragX 300, center.x 100, size.x 50 gives 4, so a force of 12.
	 */
	@Override
	public final void execute(GameLoop gamelooppump1) {
		if(model.dragPending) {
			model.dragPending = false;
			WobbleState wobblestate;
			float f1;
			float f2;
			for (Iterator iterator = model.wobbleStates.values().iterator(); iterator.hasNext(); wobblestate.applyForce(f1 * 3F, f2 * 3F)) {
				wobblestate = (WobbleState)iterator.next();
				FloatPair center = wobblestate.wobble.center;
				FloatPair size = wobblestate.wobble.size;
				float f = (model.dragX - center.x) / size.x;
				if(f < -5F) {
					f1 = -5F;
				} else if(f > 5F) {
					f1 = 5F;
				} else {
					f1 = f;
				}
				f2 = (center.y - model.dragY) / size.y;
				if(f2 < -5F) {
					f2 = -5F;
				} else if(f2 > 5F) {
					f2 = 5F;
				}
			}
		}
		// Any wobble displaced by more than 0.002 either way restarts the quiet count.
		for (Iterator iterator1 = model.world.wobbles.iterator(); iterator1.hasNext();) {
			Wobble wobble = (Wobble)iterator1.next();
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
			gamelooppump1.pause();
		}
	}
}
