/*
 * Creative view that shows one image filling its parent. The constructor builds the layout, then
 * creates a thread that fetches imageUrl and reports through ImageLoadHandler. That thread is
 * passed to push on the object returned by MobclixCreative.e and is not started here.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobclix.android.sdk.MobclixCreative;

public final class ImageCreativeView extends CreativeView {
	ImageView imageView;
	private String imageUrl;

	public ImageCreativeView(final String imageUrl, MobclixCreative mcCreative) {
		super(mcCreative);
		this.imageUrl = imageUrl;
		// setupLayout must run first, because the handler writes into imageView once the fetch
		// finishes.
		this.setupLayout();
		this.startLoading();
	}

	private void setupLayout() {
		RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		imageView = new ImageView(creative.a.getContext());
		imageView.setLayoutParams(imageLayoutParams);

		addView(imageView);

		this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	private void startLoading() {
		Thread loadThread = new Thread(new ImageFetchTask(imageUrl, new ImageLoadHandler(this)));
		MobclixCreative.e(creative).push(loadThread);
	}

	@Override
	final void recycleBitmap() {
		// Any failure here is ignored, such as a missing drawable or one that is not a
		// BitmapDrawable.
		try {
			((BitmapDrawable)imageView.getDrawable()).getBitmap().recycle();
		} catch (Exception e) { }
	}
}
