/*
 * The touch flag is true as a touch starts and false as it ends.
 */
package unnamed;

import android.graphics.RectF;

/**
 * Told when a RectTouchHandler's rectangle changes and when a touch on it starts or ends.
 */
public interface BoundsListener {
    void onBoundsChanged(RectF rect);

    void onTouchStateChanged(boolean touching);
}
