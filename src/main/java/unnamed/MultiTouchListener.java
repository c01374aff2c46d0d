/*
 * MultiTouchBoundsListener relies on onPinchStart running before onPinch, since that is where it
 * saves the starting rectangle.
 */
package unnamed;

/**
 * Told of a two-finger pinch: its start, its scale against the start, and its end.
 */
public interface MultiTouchListener {
    void onPinchStart();

    void onPinch(float scale);

    void onPinchEnd();
}
