/*
 * Animation that resizes a view by rewriting its layout params on every frame; the view must
 * already have layout params.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ResizeAnimation extends Animation  {
	private View view;
	private float startHeight;
	private float heightDelta;
	private float startWidth;
	private float widthDelta;
	
	ResizeAnimation(View v, float startWidth, float toWidth, float startHeight, float toHeight) 
	{
		this.view = v;
		this.startHeight = startHeight;
		// Deltas are stored so each frame is start plus delta times progress.
		this.heightDelta = toHeight - this.startHeight;
		this.startWidth = startWidth;
		this.widthDelta = toWidth - this.startWidth;
	}
	
	@Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        // Example: height 100 to 300 at interpolatedTime 0.25 gives 100 + 200 * 0.25 = 150; the
        // int cast drops fractions.
        lp.height = (int) (this.startHeight + this.heightDelta * interpolatedTime);
        lp.width = (int) (this.startWidth + this.widthDelta * interpolatedTime);
        this.view.setLayoutParams(lp);
	}
}
