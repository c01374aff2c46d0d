/*
 * Click handler that calls its owner's h on every click and ignores the view.
 */
package unnamed;

import android.view.View;

/**
 * A click on the MobFox banner counts as an ad click.
 */
final class MobFoxClickListener implements View.OnClickListener {
    private final AdsManager owner;

    MobFoxClickListener(AdsManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.h();
    }
}
