/*
 * Moves a newly loaded bitmap into a LazyImageView, or shows its error drawable centered when
 * loading gave null, and frees the bitmap it replaces.
 */
package unnamed;

import android.widget.ImageView;

import com.dravadex.android.widget.LazyImageView;

public final class ImageViewUpdater implements Runnable {
    private LazyImageView view;

    public ImageViewUpdater(LazyImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setAnimation(null);
        if (this.view.loadedBitmap == null) {
            this.view.setImageDrawable(this.view.errorDrawable);
            this.view.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            this.view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.view.setImageBitmap(this.view.loadedBitmap);
            if (this.view.backgroundResId > 0) {
                this.view.setBackgroundResource(this.view.backgroundResId);
            }
        }
        // The old bitmap is recycled only when it differs from the new one, since recycling the
        // bitmap now on screen would break drawing.
        if (!(this.view.bitmap == null || this.view.bitmap == this.view.loadedBitmap)) {
            this.view.bitmap.recycle();
        }
        this.view.bitmap = this.view.loadedBitmap;
        this.view.loadedBitmap = null;
    }
}
