/*
 * Receives averaged scroll and move callbacks; both methods here do nothing.
 */
package unnamed;

public class GestureHandler {
	public int mode = 1;
    public void onScroll(float x, float y) {
		
	}
	public void onMove() { }
}
