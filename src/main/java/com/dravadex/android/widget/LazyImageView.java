/*
 * An ImageView that shows a spinning progress ring while an ImageLoader fetches the bitmap for a
 * URI. setImageURI starts the load, calling loadThumbnail when caching is on and load otherwise.
 * onImageLoaded is the loader's callback: it keeps the bitmap only if the URI still matches, then
 * posts the ImageViewUpdater through a Handler. cancelLoad and reset drop the pending task and the
 * held bitmap, while onAttachedToWindow reapplies the public bitmap and backgroundResId fields.
 */
package com.dravadex.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.dravadex.android.wobble2.R;

import java.util.concurrent.Future;

import unnamed.ImageCallback;
import unnamed.ImageLoader;
import unnamed.ImageViewUpdater;

public class LazyImageView extends ImageView implements ImageCallback {
    public Bitmap bitmap;
    public int backgroundResId;
    private RotateAnimation spinAnimation;

    private ImageLoader imageLoader;
    private Handler handler;
    private Future loadTask;
    private Uri uri;
    private boolean cacheEnabled;

    public Drawable errorDrawable;
    public Bitmap loadedBitmap;

    private Runnable loadedRunnable = new ImageViewUpdater(this);
    
    public LazyImageView(Context context, ImageLoader loader, boolean caching){
        super(context);
        imageLoader = loader;
        cacheEnabled = caching;
        spinAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotate);
        spinAnimation.setInterpolator(new LinearInterpolator());
        errorDrawable = context.getResources().getDrawable(R.drawable.no_image);
        // new Handler() binds to the looper of the constructing thread, so posted updates run on
        // whichever thread built this view.
        handler = new Handler();
    }

    @Override
    public void setBackgroundResource(int resid) {
        // The id is remembered so onAttachedToWindow can restore the background after
        // clearBackground has removed it.
        backgroundResId = resid;
        super.setBackgroundResource(resid);
    }

    private void clearBackground(){
        // Calls super directly so that backgroundResId still holds the last chosen id.
        super.setBackgroundResource(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only when a bitmap is held, and the spin animation is cleared before the bitmap is
        // shown.
        if(bitmap != null){
            setAnimation(null);
            setImageBitmap(bitmap);
            if(backgroundResId>0){
                setBackgroundResource(backgroundResId);
            }
        }
    }

    @Override
    public final void onImageLoaded(Uri uri, Bitmap bitmap){
        final String log = "imageLoaded uri: " + uri;
        // Results for a URI other than the current one are dropped, so a late load cannot
        // overwrite a newer image, and after reset() there is no current one.
        if(uri.equals(this.uri)){
            loadedBitmap = bitmap;
            // post returns false when the handler's looper is quitting, and the bitmap is then not
            // applied.
            if(!handler.post(loadedRunnable)){
            }
        } else {
            final String log2 = "imageLoaded uri doesn't match: " + this.uri;
        }
    }

    @Override
    public void setImageURI(Uri uri){
        // A null URI always cancels, while the same non-null URI is ignored, so binding the same
        // image twice does not restart its load.
        if(uri == null || !uri.equals(this.uri)){
            cancelLoad();
            this.uri = uri;
            if(uri != null){
                // The progress ring spins in place of the image until the callback arrives.
                setImageResource(R.drawable.progress_ring);
                startAnimation(spinAnimation);
                if(cacheEnabled){
                    loadTask = imageLoader.loadThumbnail(uri, this);
                }else{
                    loadTask = imageLoader.load(uri, this);
                }
            }
        }
    }

    public final void reset(){
        uri = null;
        cancelLoad();
        setImageDrawable(errorDrawable);
        setScaleType(ScaleType.CENTER);
    }

    private void cancelLoad(){
        // cancel(true) may interrupt the loading thread. A task that is already cancelled is
        // skipped, but the reference is cleared either way.
        if(loadTask != null && !loadTask.isCancelled()){
            loadTask.cancel(true);
        }
        loadTask = null;
        clearBackground();
        setImageBitmap(null);
        if(bitmap != null){
            // recycle frees the pixel memory at once. The field is then nulled so
            // onAttachedToWindow never reapplies a recycled bitmap.
            bitmap.recycle();
            bitmap = null;
        }
    }
}
