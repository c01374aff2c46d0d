/*
 * Callbacks for the wallpaper-limit dialog; every path that spends no credit ends by finishing the
 * editor.
 */
package unnamed;

/**
 * The editor's wallpaper-limit dialog (11), shown when the editor opens for a wallpaper: OK
 * spends the wallpaper credit and goes on to the editor, "earn credits" opens the offers, Cancel
 * leaves.
 */
final class WallpaperLimitListener implements DialogCallback {
    private final DialogFactory owner;

    WallpaperLimitListener(DialogFactory owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean dontAskAgain) {
        // The flag is written before the credit check, so it holds even when the editor then
        // finishes.
        if (dontAskAgain) LicenceStore.setFlag(owner.editor, "disableWallpaperLimitDialog");
        OffersManager offers = owner.editor.wallpaperSettings;
        if (WallpaperHelper.consumeWallpaperCredit(owner.editor, owner.editor.tracker, offers)) {
            // Within these callbacks, the editor's views are set up only on this path, after a
            // credit has been spent.
            owner.editor.setupViews();
        } else {
            offers.showOffers(owner.editor, true);
            owner.editor.finish();
        }
    }

    @Override
    public final void onDismiss() {
        // Closing without a choice opens the offers with false and still leaves the editor.
        owner.editor.wallpaperSettings.showOffers(owner.editor, false);
        owner.editor.finish();
    }

    @Override
    public final void onCancelled() {
        owner.editor.finish();
    }
}
