package unnamed;

/**
 * A mutable point or size in world or screen coordinates.
 */
public class FloatPair extends Point2 {
}
