/*
 * Tracks the editor's current image URI and whether it still needs saving. getImageUri asks the
 * application to schedule a save only while a bitmap exists and the image is stale or has no URI.
 * setImageUri loads a new image and clears the stale mark on success, and onWorldUpdated marks it
 * stale again. These three share the instance lock, so the URI and flags change together. Static
 * helpers build a rendered image view and the state-list backgrounds for primary and secondary
 * buttons.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravadex.android.wobble.edit.WobbleEditor;
import com.dravadex.android.wobble.model.WobbleWorld;

import java.io.ByteArrayInputStream;

/**
 * Object for loading and tracking of the current image in use.
 */
public final class EditorImage implements
		WobbleWorldCallback
{
	private Uri imageUri;

	private WobbleEditor editor;

	/**
	 * Set at construction and by every world update, cleared by a successful load or a scheduled
	 * save. While it is set, getImageUri saves again.
	 */
	public boolean needsReload;

	/**
	 * Passed to scheduleSave and then cleared. It is set again when onWorldUpdated receives an
	 * image width of 1.
	 */
	public boolean usingDefault;

	public EditorImage(final WobbleEditor editor)
	{
		this.editor = editor;
		this.needsReload = true;
		this.usingDefault = true;
	}

	public synchronized Uri getImageUri()
	{
		if (this.editor.world.bitmap != null)
		{
			if (this.needsReload || this.imageUri == null)
			{
				this.needsReload = false;
				// The returned URI replaces the held one, so later calls return it without saving
				// until the next world update.
				this.imageUri = this.editor.getWobbleApplication().scheduleSave(this.editor.world, this.editor.imageUri, this.usingDefault);
				this.usingDefault = false;
			}
		}
		return this.imageUri;
	}

	public synchronized boolean setImageUri(final Uri imageUri)
	{
		// The URI is stored before the load is attempted, so it is kept even when loading fails.
		this.imageUri = imageUri;
		boolean ret =
				this.editor.getWobbleApplication().loadImage(this.editor, this.editor.world, imageUri,
						null);
		if (ret)
		{
			this.needsReload = false;

			// Compares the loaded URI with the editor's own URI, or with AppPaths.defaultUri when
			// the editor has none. A match clears usingDefault.
			Uri defaultUri = this.editor.imageUri == null ? AppPaths.defaultUri : this.editor.imageUri;
			if (imageUri.equals(defaultUri))
				this.usingDefault = false;
		}
		return ret;
	}

	@Override
	public synchronized void onWorldUpdated(final WobbleWorld world, int imageWidth)
	{
		// Any world change makes the next getImageUri schedule a fresh save.
		this.needsReload = true;
		if (imageWidth == 1)
			this.usingDefault = true;
	}

	public EditorImage()
	{
	}

	public static Drawable decodeDrawable(final int width, final int height)
	{
		ByteArrayInputStream is = null;

		Drawable d;

		try {
			byte[] bitmap;
			bitmap = ImageRenderer.render(width, height);

			is = new ByteArrayInputStream(bitmap);
			// The stream name is the width and height joined by a dot, e.g. "64.32". Any Throwable
			// from rendering or decoding yields null, and errors on close are ignored.
			d = Drawable.createFromStream(is, width + "." + height);
		} catch (Throwable t)
		{
			d = null;
		}
		finally {
			if (is != null)
			{
				try {
					is.close();
				} catch (Throwable t)
				{}
			}
		}

		return d;
	}

	public static ImageView createImageView(final Context context, final String imageName)
	{
		final ImageView view = new ImageView(context);
		final Drawable backgroundImage =
				decodeDrawable(((Integer) ImageResources.widths.get(imageName)).intValue(),
						((Integer) ImageResources.heights.get(imageName)).intValue());

		// Scales by the square of the density: a 40 px intrinsic width at density 2 gives 160 px.
		// FIT_XY then stretches the drawable to fill that size.
		final int imageWidth =
				(int) (backgroundImage.getIntrinsicWidth() * Math.pow(
						AppSettings.getInstance().getDensity(), 2.0));
		final int imageHeight =
				(int) (backgroundImage.getIntrinsicHeight() * Math.pow(
						AppSettings.getInstance().getDensity(), 2.0));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
		view.setLayoutParams(params);

		view.setImageDrawable(backgroundImage);
		view.setScaleType(ImageView.ScaleType.FIT_XY);

		return view;
	}

	/**
	 * Builds one top-to-bottom gradient per button state and covers all eight enabled, pressed and
	 * focused combinations. The disabled colours and outline reuse the focused ones at alpha 0x7f.
	 */
	public static StateListDrawable createPrimaryButtonBackground()
	{
		StateListDrawable stateList = new StateListDrawable();

		/*
		 * Enabled, unfocused, unpressed
		 */
		GradientDrawable buttonEnabledNormal =
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { 0xffffe5b3, 0xffffaa00 });
		/*
		 * Enabled, focused, unpressed
		 */
		GradientDrawable buttonEnabledFocused =
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { 0xfffcc664, 0xffe27133 });
		/*
		 * Enabled, pressed
		 */
		GradientDrawable buttonEnabledPressed =
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { 0xfff3bd5b, 0xffc55416 });
		/*
		 * Disabled
		 */
		GradientDrawable buttonDisabled =
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { 0x7ffcc664, 0x7fe27133 });

		// Each state gets a 5 px corner radius and a 1 px outline in its own colour.
		buttonEnabledNormal.setCornerRadius(5);
		buttonEnabledNormal.setStroke(1, 0xffc88039);
		buttonEnabledFocused.setCornerRadius(5);
		buttonEnabledFocused.setStroke(1, 0xffe3a550);
		buttonEnabledPressed.setCornerRadius(5);
		buttonEnabledPressed.setStroke(1, 0xffd1933e);
		buttonDisabled.setCornerRadius(5);
		buttonDisabled.setStroke(1, 0x7fe3a550);

		// A StateListDrawable uses the first entry whose state set matches. These entries are
		// mutually exclusive, so pressed wins over focused and every disabled state looks the
		// same.
		stateList.addState(new int[] { android.R.attr.state_enabled,
				-android.R.attr.state_pressed, -android.R.attr.state_focused },
				buttonEnabledNormal);
		stateList.addState(new int[] { android.R.attr.state_enabled,
				-android.R.attr.state_pressed, android.R.attr.state_focused },
				buttonEnabledFocused);
		stateList.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_pressed, -android.R.attr.state_focused },
				buttonEnabledPressed);
		stateList.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_pressed, android.R.attr.state_focused },
				buttonEnabledPressed);
		stateList.addState(new int[] { -android.R.attr.state_enabled,
				-android.R.attr.state_pressed, -android.R.attr.state_focused },
				buttonDisabled);
		stateList.addState(new int[] { -android.R.attr.state_enabled,
				-android.R.attr.state_pressed, android.R.attr.state_focused },
				buttonDisabled);
		stateList.addState(new int[] { -android.R.attr.state_enabled,
				android.R.attr.state_pressed, -android.R.attr.state_focused },
				buttonDisabled);
		stateList.addState(new int[] { -android.R.attr.state_enabled,
				android.R.attr.state_pressed, android.R.attr.state_focused },
				buttonDisabled);
		return stateList;
	}

	/**
	 * Uses the same eight-state layout and shape settings as the primary background, in a grey
	 * palette. Its disabled entry also reuses the focused colours at alpha 0x7f.
	 */
	public static StateListDrawable createSecondaryButtonBackground()
	{
		StateListDrawable stateList = new StateListDrawable();

		/*
		 * Enabled, unfocused, unpressed
		 */
		GradientDrawable buttonEnabledNormal =
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { 0xfffcfcfc, 0xffcccccc });
		/*
		 * Enabled, focused, unpressed
		 */
		GradientDrawable buttonEnabledFocused =
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { 0xffcacaca, 0xff9a9a9a });
		/*
		 * Enabled, pressed
		 */
		GradientDrawable buttonEnabledPressed =
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { 0xff909295, 0xff616264 });
		/*
		 * Disabled
		 */
		GradientDrawable buttonDisabled =
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { 0x7fcacaca, 0x7f9a9a9a });

		buttonEnabledNormal.setCornerRadius(5);
		buttonEnabledNormal.setStroke(1, 0xff666666);
		buttonEnabledFocused.setCornerRadius(5);
		buttonEnabledFocused.setStroke(1, 0xff444444);
		buttonEnabledPressed.setCornerRadius(5);
		buttonEnabledPressed.setStroke(1, 0xff333333);
		buttonDisabled.setCornerRadius(5);
		buttonDisabled.setStroke(1, 0x7f444444);

		stateList.addState(new int[] { android.R.attr.state_enabled,
				-android.R.attr.state_pressed, -android.R.attr.state_focused },
				buttonEnabledNormal);
		stateList.addState(new int[] { android.R.attr.state_enabled,
				-android.R.attr.state_pressed, android.R.attr.state_focused },
				buttonEnabledFocused);
		stateList.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_pressed, -android.R.attr.state_focused },
				buttonEnabledPressed);
		stateList.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_pressed, android.R.attr.state_focused },
				buttonEnabledPressed);
		stateList.addState(new int[] { -android.R.attr.state_enabled,
				-android.R.attr.state_pressed, -android.R.attr.state_focused },
				buttonDisabled);
		stateList.addState(new int[] { -android.R.attr.state_enabled,
				-android.R.attr.state_pressed, android.R.attr.state_focused },
				buttonDisabled);
		stateList.addState(new int[] { -android.R.attr.state_enabled,
				android.R.attr.state_pressed, -android.R.attr.state_focused },
				buttonDisabled);
		stateList.addState(new int[] { -android.R.attr.state_enabled,
				android.R.attr.state_pressed, android.R.attr.state_focused },
				buttonDisabled);
		return stateList;
	}
}
