/*
 * Draws the source bitmap scaled to fit and centred in the view, a green border around the crop
 * rectangle, and a resize handle at each corner when the rectangle is not locked. The crop
 * rectangle exists in two coordinate spaces: cropRect in source-bitmap pixels and cropBounds in
 * view pixels, linked by scaleX, scaleY and the image offset held in imageBounds. Touches go to a
 * RectBoundsController that drives a RectTouchHandler, and the handler reports changes back
 * through onBoundsChanged. Layout happens lazily on the first draw after a bitmap is present, and
 * again on rotation or relayout.
 */
package com.dravadex.android.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravadex.android.controller.bounds.RectBoundsController;
import com.dravadex.android.wobble2.R;

import unnamed.BitmapDecoder;
import unnamed.BoundsListener;
import unnamed.RectTouchHandler;

public class CropView extends View implements BoundsListener {
	
	private Paint backgroundPaint;
	private Paint shadePaint;
	private Paint borderPaint;
	private Bitmap handleBitmap;
	private float density;

	private Bitmap source;
	private RectF imageBounds = new RectF();
	private Rect sourceRect;
	/**
	 * In source pixels; this initial 100 by 100 square sets the crop size at the first layout.
	 */
	private Rect cropRect = new Rect(100, 100, 200, 200);
    /**
     * Same rectangle in view pixels; onDraw draws it and getCropRect maps it back to source
     * pixels.
     */
    private RectF cropBounds = new RectF();
	private float scaleX;
	private float scaleY;
	
	private RectBoundsController controller;
	private RectTouchHandler bounds;
	private Context context;
	
	
	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		new RectF();
		
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;

		backgroundPaint = new Paint();
		backgroundPaint.setColor(0xff000000);
		backgroundPaint.setAntiAlias(true);
		// Bitmap filtering smooths the scaled image and handles, since this paint is also used to
		// draw them.
		backgroundPaint.setFlags(backgroundPaint.getFlags() | Paint.FILTER_BITMAP_FLAG);
		
		shadePaint = new Paint();
		shadePaint.setColor(0xff000000);
		shadePaint.setAlpha(100);
		
		borderPaint = new Paint();
		borderPaint.setColor(0xff00ff00);
		borderPaint.setStrokeWidth(2);
		borderPaint.setStyle(Paint.Style.STROKE);
		
		
		handleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.resize_handle);

		// Created with an empty rect and locked; layoutImage later supplies the real rectangle and
		// limits.
		bounds = new RectTouchHandler(context, new RectF(), true);
		bounds.setListener(this);
		controller = RectBoundsController.getInstance(context, bounds);
	}
	
	
	public void setSrc(Bitmap b) {
		// Only stores the bitmap; onDraw lays it out on a draw while sourceRect is still null.
		source = b;
	}

	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		// The same colour fills the view at the start of every onDraw.
		backgroundPaint.setColor(color);
	}
	
	public void setRatioLock(boolean lock) {
		// The old handler is detached first so it can no longer push rectangles into this view.
		bounds.setListener((BoundsListener) null);
		// A new handler and controller are needed because the controller picks its touch helper
		// from the lock state only in setBounds.
		bounds = new RectTouchHandler(context, cropBounds, lock);
		bounds.setLimits(imageBounds);
		bounds.setListener(this);
		
		controller = RectBoundsController.getInstance(context, bounds);
		invalidate();
	}

	private void layoutImage() {
		sourceRect = new Rect(0, 0, source.getWidth(), source.getHeight());
		float x, y;
		float ratioView = (float)getWidth() / (float)getHeight();
		float ratioSrc = (float)source.getWidth() / (float)source.getHeight();
		float tempWidth;
		float tempHeight;
		// A view wider than the image, in aspect terms, fits the height; otherwise the width is
		// fitted. For example, a 1000x500 view and a 400x400 source give a 500x500 image at x 250,
		// y 0, with scale 1.25.
		if (ratioView > ratioSrc) {
			tempHeight = (float)getHeight();
			tempWidth = tempHeight * ratioSrc;
		}
		else {
			tempWidth = (float)getWidth();
			tempHeight = tempWidth / ratioSrc;
		}
		x = (getWidth() - tempWidth) / 2;
		y = (getHeight() - tempHeight) / 2;
		imageBounds.set(x, y, x + tempWidth, y + tempHeight);
		scaleX = tempWidth / source.getWidth();
		scaleY = tempHeight / source.getHeight();
		
		cropRect.width();
		cropRect.height();
		// Only the scaled size matters here, because the rectangle is re-centred next; with scale
		// 1.25 the initial 100 to 200 square becomes 125 px wide.
		cropBounds.set(cropRect.left * scaleX, cropRect.top * scaleY,  cropRect.right * scaleX, cropRect.bottom * scaleY);
		centerCropRect();
		bounds.setRect(cropBounds);
		// The handler receives the displayed image area as its limits.
		bounds.setLimits(imageBounds);
		invalidate();
	}
	
	
	private void centerCropRect() {
		// Centres the rectangle in the view, not just within the image area.
		cropBounds.offsetTo((getWidth() - cropBounds.width()) / 2, (getHeight() - cropBounds.height()) / 2);
	}
	

	public void setRect(Rect r) {
		// Takes effect at the next layout, which uses the rect's scaled size.
		cropRect.set(r);
	}
	
	public final Rect getCropRect() {
		// Inverse of the layout mapping, truncated to int. For example, with scale 1.25 and
		// imageBounds.left 250, a cropBounds.left of 437.5 maps to 150. The result is only
		// meaningful after a layout has set the scales.
		cropRect.set(
				(int)((cropBounds.left - imageBounds.left) / scaleX), 
				(int)((cropBounds.top - imageBounds.top) / scaleY), 
				(int)((cropBounds.right - imageBounds.left) / scaleX), 
				(int)((cropBounds.bottom - imageBounds.top) / scaleY));
		
		// The returned Rect is the view's own field, and the next layout takes its size from it.
		return cropRect;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
		
		if (source != null) {
			// Layout is deferred to drawing because it needs the view's measured width and height.
			if (sourceRect == null) layoutImage();
			
			canvas.drawBitmap(source, sourceRect, imageBounds, backgroundPaint);
		}
		
		// draw border
		canvas.drawRect(cropBounds, borderPaint);

		if (!bounds.locked) {
			// draw handles
			drawHandle(canvas, cropBounds.left, cropBounds.top);
			drawHandle(canvas, cropBounds.left, cropBounds.bottom);
			drawHandle(canvas, cropBounds.right, cropBounds.top);
			drawHandle(canvas, cropBounds.right, cropBounds.bottom);	
		}
	}

	private void drawHandle(Canvas canvas, float x, float y) {
		// Shifts the bitmap's top-left corner 10 dp up and left of the corner point; for example,
		// 20 px at density 2.
		float offset = 10 * density;
		canvas.drawBitmap(handleBitmap, x - offset, y - offset, backgroundPaint);
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The controller's result is ignored. The view claims every event so it keeps receiving
		// the whole gesture, and it redraws after each one.
		controller.onTouch(this, event);
		
		invalidate();
		return true;
	}


	@Override
	public final void onBoundsChanged(RectF aRect) {
		// cropBounds is what onDraw and getCropRect read, so the handler's changes become visible
		// on the next draw.
		cropBounds.set(aRect);
	}

	@Override
	public final void onTouchStateChanged(boolean ignored) {
	}
	
	public final void rotateBitmap(int degrees) {
		// The rotated bitmap can have a different aspect, so layoutImage recomputes the fit and
		// re-centres a crop rectangle of the size held in cropRect.
		source = BitmapDecoder.rotate(source, degrees);
		
		layoutImage();
		invalidate();
	}


	public final void relayout() {
		// Before the image has loaded there is nothing to lay out; the load lays it out.
		if (source == null) return;
		layoutImage();
		invalidate();
	}
	
	
}
