/*
 * Callbacks for the set-wallpaper dialog, each reaching the editor, its tracker, its world and its
 * offers through the DialogFactory owner.
 */
package unnamed;

/**
 * The editor's set-wallpaper dialog (12): OK spends the wallpaper credit and sets the wallpaper,
 * "earn credits" opens the offers, Cancel does nothing.
 */
final class WallpaperConfirmListener implements DialogCallback {
    private final DialogFactory owner;

    WallpaperConfirmListener(DialogFactory owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean dontAskAgain) {
        // The flag is written before the credit check, so ticking the box takes effect even when
        // no credit is left.
        if (dontAskAgain) LicenceStore.setFlag(owner.editor, "disableWallpaperLimitDialog");
        OffersManager offers = owner.editor.wallpaperSettings;
        if (WallpaperHelper.consumeWallpaperCredit(owner.editor, owner.editor.tracker, offers)) {
            AppActions.applyWallpaper(owner.editor, owner.editor.world);
        } else {
            offers.showOffers(owner.editor, true);
        }
    }

    @Override
    public final void onDismiss() {
        // Closing the dialog without a choice opens the offers with false, where running out of
        // credit passes true.
        owner.editor.wallpaperSettings.showOffers(owner.editor, false);
    }

    @Override
    public final void onCancelled() {
    }
}
