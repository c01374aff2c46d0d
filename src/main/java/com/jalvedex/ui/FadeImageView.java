/*
 * An image view that loads its bitmap from a URL through ImageCache, acting as its own LoadTarget,
 * and fades the bitmap in over 667 ms. It remembers the pending task, so only a result from that
 * task, or one with a null key, is shown. Results from superseded requests are dropped.
 */
package com.jalvedex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import unnamed.ApiRequest;
import unnamed.BitmapLoadTask;
import unnamed.ImageCache;
import unnamed.LoadTarget;

public final class FadeImageView extends ImageView implements LoadTarget {
    private String imageUrl;
    private BitmapLoadTask loadTask;
    private AlphaAnimation fadeIn = null;

    public FadeImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        fadeIn = new AlphaAnimation(0, 1.0f);
        fadeIn.setDuration(667);
    }

    @Override
    public final void onLoaded(ApiRequest requestKey, Object bitmap) {
        Bitmap image = (Bitmap) bitmap;
        try {
            if (requestKey == null || requestKey == loadTask) {
                setImageBitmap(image);
                startAnimation(fadeIn);
                loadTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setImageUrl(String url) {
        try {
            // Setting the same URL again does nothing, so the visible image is not reloaded.
            if (imageUrl == null || !imageUrl.equals(url)) {
                imageUrl = url;
                // The old image is cleared at once, and any pending load is cancelled with
                // interruption.
                setImageBitmap(null);
                if (loadTask != null) {
                    loadTask.cancel(true);
                    loadTask = null;
                }
                // A null or empty URL leaves the view blank with no request.
                if (url != null && url.length() > 0) {
                    loadTask = ImageCache.getInstance().loadImage(this, url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onAnimationEnd() {
        super.onAnimationEnd();
        // Detaches the finished fade so it is not replayed or held.
        setAnimation(null);
    }
}
