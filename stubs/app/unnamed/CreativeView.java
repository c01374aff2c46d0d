/*
 * Stand-in for a piece of the Mobclix ad SDK (no registry serves it) that its files in unnamed/
 * use: it lets them compile and run, and shows no ads.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.mobclix.android.sdk.MobclixCreative;

public abstract class CreativeView extends RelativeLayout {
    protected final MobclixCreative creative;

    protected CreativeView(MobclixCreative creative) {
        super(creative.getContext());
        this.creative = creative;
    }

    /** The container the creative shows in. */
    public CreativeContainer getContainer() {
        return (CreativeContainer) getParent();
    }

    abstract void recycleBitmap();
}
