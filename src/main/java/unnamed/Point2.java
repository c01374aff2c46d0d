/*
 * Mutable float pair with in-place setters and a readable toString.
 */
package unnamed;

/**
 * A pair of floats: a point or a size.
 */
public class Point2 {
    public float x;
    public float y;

    public final void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the two values, so later changes to other do not affect this pair.
     */
    public final void set(Point2 other) {
        set(other.x, other.y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
