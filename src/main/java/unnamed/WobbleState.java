/*
 * Keeps each wobble's spring velocity. The drag target comes in through setDragOffset and pushes
 * come through applyForce. Each execute advances one fixed step with semi-implicit Euler: the
 * velocity is updated first and the new velocity then moves the position.
 */
package unnamed;

import com.dravadex.android.wobble.model.Wobble;

/**
 * The physics of one wobble: a damped spring per axis pulls its displacement (rotation for x,
 * scale for y, in units of its size) toward the drag offset, or back to rest when there is none.
 * A wobblier wobble (higher alpha) has a softer, less damped spring. Runs every frame in lane 2,
 * after the scroll forces of lane 1 and before rendering in lane 3.
 */
public final class WobbleState extends GameCommand {
    /**
     * Fixed step: each execute assumes exactly a sixtieth of a second has passed, whatever the
     * real frame time.
     */
    private static final float STEP = 1f / 60f;
    /**
     * A force of 10 adds 1 to the velocity.
     */
    private static final float FORCE_SCALE = 0.1f;
    private static final float MAX_DISPLACEMENT = 0.5f;

    public final Wobble wobble;
    /**
     * The targets are volatile so that a value written by setDragOffset on another thread is seen
     * by execute; the velocities are not.
     */
    private volatile float targetX;
    private volatile float targetY;
    private float velocityX;
    private float velocityY;

    public WobbleState(Wobble wobble) {
        super(2);
        this.wobble = wobble;
    }

    /** Where the spring pulls to, in units of the wobble's size; (0, 0) lets it spring back. */
    public final void setDragOffset(float x, float y) {
        targetX = x;
        targetY = y;
    }

    /** Gives the wobble a push: the force changes its velocity. */
    public final void applyForce(float fx, float fy) {
        velocityX += fx * FORCE_SCALE;
        velocityY += fy * FORCE_SCALE;
    }

    @Override
    public final void execute(GameLoop game) {
        // alpha is clamped to 0..1. Alpha 0 gives stiffness 300 and damping 12, alpha 1 gives 60
        // and 3, and alpha 0.5 gives 180 and 7.5.
        float softness = Math.max(0f, Math.min(1f, wobble.alpha));
        float stiffness = 300f - 240f * softness;
        float damping = 12f - 9f * softness;

        velocityX += (stiffness * (targetX - wobble.rotation) - damping * velocityX) * STEP;
        velocityY += (stiffness * (targetY - wobble.scale) - damping * velocityY) * STEP;
        // Only the position is clamped, to ±0.5; the velocity keeps whatever value it reached.
        wobble.rotation = clamp(wobble.rotation + velocityX * STEP);
        wobble.scale = clamp(wobble.scale + velocityY * STEP);
    }

    private static float clamp(float value) {
        return Math.max(-MAX_DISPLACEMENT, Math.min(MAX_DISPLACEMENT, value));
    }
}
