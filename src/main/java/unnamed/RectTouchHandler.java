/*
 * Every change ends in update. Callers such as MultiTouchBoundsListener edit rect directly and
 * then call update, which sorts the rectangle, enforces the minimum size, scales or clips it to
 * the limits, shifts it inside them and reports to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;

/**
 * A rectangle that touch controllers move and resize, kept inside its limits and above a minimum
 * size; a locked one keeps its aspect ratio. Its listener hears of every change.
 */
public class RectTouchHandler {
    public final RectF rect = new RectF();
    public final boolean locked;
    public boolean touching;
    private final RectF limits = new RectF();
    /**
     * 24dp in pixels: at density 2 this is 48.
     */
    private final float minSize;
    /**
     * Width over height of the last setRect. It is 0 when that height was 0 or less, which turns
     * off ratio keeping.
     */
    private float aspect;
    private BoundsListener listener;

    public RectTouchHandler(Context context, RectF initialRect, boolean locked) {
        this.locked = locked;
        this.minSize = 24 * context.getResources().getDisplayMetrics().density;
        setRect(initialRect);
    }

    public final void setListener(BoundsListener listener) {
        this.listener = listener;
    }

    /** Copies r; a locked rectangle keeps the aspect ratio of r from now on. */
    public final void setRect(RectF r) {
        rect.set(r);
        aspect = r.height() > 0 ? r.width() / r.height() : 0;
    }

    /** Sets the limits; a rectangle not inside them is brought inside, as update does. */
    public final void setLimits(RectF r) {
        limits.set(r);
        // An empty limits rectangle never contains another. Clearing the limits therefore still
        // runs update, which then only enforces the minimum size.
        if (!limits.contains(rect)) update();
    }

    public final void setTouching(boolean touching) {
        this.touching = touching;
        if (listener != null) listener.onTouchStateChanged(touching);
    }

    /** Whether a press at (x, y) takes the whole rectangle. */
    public boolean contains(float x, float y) {
        return rect.contains(x, y);
    }

    /** Brings the rectangle back to a valid size and place, then tells the listener. */
    public final void update() {
        rect.sort();
        float minWidth = minSize;
        float minHeight = minSize;
        // With minSize 48 and aspect 2, a locked rectangle needs width 96 and height 48; with
        // aspect 0.5 it needs width 48 and height 96.
        if (locked && aspect > 0) {
            if (aspect >= 1) minWidth = minSize * aspect;
            else minHeight = minSize / aspect;
        }
        if (rect.width() < minWidth) rect.right = rect.left + minWidth;
        if (rect.height() < minHeight) rect.bottom = rect.top + minHeight;

        if (!limits.isEmpty()) {
            if (rect.width() > limits.width() || rect.height() > limits.height()) {
                if (locked) {
                    // Scales about the centre by the smaller ratio: limits of 100x100 and rect
                    // (0,0,200,100) give 0.5 and (50,25,150,75).
                    float scale = Math.min(limits.width() / rect.width(), limits.height() / rect.height());
                    float cx = rect.centerX();
                    float cy = rect.centerY();
                    rect.set(cx - rect.width() * scale / 2, cy - rect.height() * scale / 2,
                            cx + rect.width() * scale / 2, cy + rect.height() * scale / 2);
                } else {
                    rect.intersect(limits);
                }
            }
            // Shifts right when the left edge is outside, otherwise left by any overflow on the
            // right. The example above moves by -50, to (0,25,100,75).
            float dx = rect.left < limits.left ? limits.left - rect.left : Math.min(0, limits.right - rect.right);
            float dy = rect.top < limits.top ? limits.top - rect.top : Math.min(0, limits.bottom - rect.bottom);
            rect.offset(dx, dy);
        }
        if (listener != null) listener.onBoundsChanged(rect);
    }
}
