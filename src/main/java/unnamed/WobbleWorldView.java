/*
 * Draws a world's background bitmap with its wobbles applied, using an offscreen RGB_565 bitmap
 * that covers only the wobbles' region plus a 5-pixel margin. Each draw paints the world into that
 * bitmap and copies its pixels into a short buffer. The renderer distorts the buffer wobble by
 * wobble, and the pixels are copied back and drawn into the canvas. invalidate, or a failed wobble
 * draw, schedules a recompute on the next draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dravadex.android.wobble.model.Wobble;
import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble.view.renderer.WobbleRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WobbleWorldView {
	private static int backgroundColor = Color.GRAY;
	private ZoomViewport view;
    private WobbleWorld world;

    private BitmapCanvasHolder bitmapHolder = new BitmapCanvasHolder();
    private Rect srcRect;
    /**
     * dirty makes the next draw remap the region. bitmapStale also recomputes the wobble bounds
     * and reallocates the offscreen bitmap.
     */
    private boolean dirty = true;
    private boolean bitmapStale = true;
    private RectF clipF = new RectF();
    private Rect wobbleRect = new Rect();
    private RectF dirtyRectF = new RectF();
    private Rect dirtyRect = new Rect();
    private Rect worldRect = new Rect();
    private RectF destRectF = new RectF();
    private RectF viewRectF = new RectF();
    private Rect clipRect = new Rect();
    private WobbleRenderer renderer;
    private Rect dirtyPixelRect = new Rect();
    private Paint paint;
    private Paint wobblePaint;

    public WobbleWorldView(Context context, WobbleWorld world, ZoomViewport view) {
		this.view = view;
		this.world = world;
        this.renderer = new WobbleRenderer(context, view);

        paint = new Paint();
        wobblePaint = new Paint();
        wobblePaint.setColor(backgroundColor);
        wobblePaint.setAntiAlias(true);
        wobblePaint.setFlags(wobblePaint.getFlags() | Paint.FILTER_BITMAP_FLAG);
	}

	public final void invalidate() {
		this.dirty = true;
	}

    public final void draw(Canvas canvas) {
		// fall back to the content bounds when the canvas has no clip
		if (!canvas.getClipBounds(clipRect)) {
			clipRect.set(view.contentBounds);
		}
		if (this.dirty || this.bitmapHolder == null) {
			this.updateBitmap();
			// After a recompute, the renderer and the coverage check use the whole content bounds
			// instead of the canvas clip.
			clipRect.set(view.contentBounds);
		}

        // draw background
		this.bitmapHolder.canvas.drawColor(backgroundColor);
		// Draws the worldRect part of the world at destRectF, which computeDirtyBounds placed in
		// the offscreen bitmap's coordinates.
		this.bitmapHolder.canvas.drawBitmap(this.world.bitmap, this.worldRect, this.destRectF, this.wobblePaint);

        // get pixels
        this.bitmapHolder.indexBuffer.position(0);
        // copyPixelsToBuffer writes from the buffer's position and advances it, so the position is
        // reset before and after the copy.
        this.bitmapHolder.bitmap.copyPixelsToBuffer(this.bitmapHolder.indexBuffer);
		this.bitmapHolder.indexBuffer.position(0);

		// draw wobbles; a failed draw forces a new bitmap on the next frame
		for (Wobble wobble : this.world.wobbles) {
			// The offsets turn content coordinates into offscreen pixels: with dirtyRectF.left at
			// 120.4, (int) -120.4 + 5 = -115, so content x 130 lands at pixel 15.
			if (!this.renderer.drawWobble(wobble, this.bitmapHolder.bitmap, this.bitmapHolder.indexBuffer, ((int) -this.dirtyRectF.left) + 5, ((int) -this.dirtyRectF.top)+ 5, this.clipRect)) {
				this.dirty = true;
				this.bitmapStale = true;
				break;
			}
		}

        this.bitmapHolder.indexBuffer.position(0);
        this.bitmapHolder.bitmap.copyPixelsFromBuffer(this.bitmapHolder.indexBuffer);

        this.clipF.set(this.clipRect);
		// draw background if dirtyRect doesn't cover visible area
		if (!this.dirtyRectF.contains(this.clipF)) {
			canvas.drawColor(backgroundColor);
			canvas.drawBitmap(this.world.bitmap, view.visibleRect, view.contentRect, wobblePaint);
		}
		canvas.clipRect(this.view.contentRect);
		// srcRect drops the 5-pixel margin, so only the region itself is scaled into dirtyRectF,
		// clipped to contentRect.
		canvas.drawBitmap(this.bitmapHolder.bitmap, this.srcRect, this.dirtyRectF, this.paint);
    }

	private void updateBitmap() {
		this.dirty = false;
		this.view.viewRectToContent(this.view.viewBounds, this.viewRectF);

		// A missing buffer also counts as stale, so the first draw always allocates.
		if (this.bitmapStale || this.bitmapHolder.indexBuffer == null) {
			this.bitmapStale = false;
            if (this.bitmapHolder.bitmap != null) {
                this.bitmapHolder.bitmap.recycle();
                this.bitmapHolder.bitmap = null;
            }

			this.computeDirtyBounds();
			// allocate bitmaps
			Bitmap tempBitmap = Bitmap.createBitmap((int)this.dirtyRectF.width() + 10, (int)this.dirtyRectF.height() + 10, Bitmap.Config.RGB_565);
			// A region of 200.6 by 100.2 gives a 210 by 110 bitmap and srcRect (5, 5, 205, 105).
			this.srcRect = new Rect(5, 5, tempBitmap.getWidth() - 5, tempBitmap.getHeight() - 5);

            this.bitmapHolder.canvas = new Canvas(tempBitmap);
			this.bitmapHolder.bitmap = tempBitmap;

			// RGB_565 uses 2 bytes per pixel, and rowBytes includes any row padding.
			final int bitmapByteCount = this.bitmapHolder.bitmap.getRowBytes() * this.bitmapHolder.bitmap.getHeight();

            // The buffer is kept unless bitmapByteCount exceeds its capacity. Otherwise it is
            // replaced by a new direct, native-order buffer viewed as shorts.
            if (this.bitmapHolder.indexBuffer == null || bitmapByteCount > this.bitmapHolder.indexBuffer.capacity()) {
                this.bitmapHolder.indexBuffer = null;
				ByteBuffer temp = ByteBuffer.allocateDirect(bitmapByteCount);
				temp.order(ByteOrder.nativeOrder());
                this.bitmapHolder.indexBuffer = temp.asShortBuffer();
			}

		} else {
			// When not stale, the bitmap is kept and the previous dirtyRect is remapped through
			// the current view.
			this.view.viewRectToContent(this.dirtyRect, this.dirtyRectF);
		}
		this.dirtyPixelRect.set((int) Math.ceil(this.dirtyRectF.left),
				(int) Math.ceil(this.dirtyRectF.top),
				(int) this.dirtyRectF.right,
				(int) this.dirtyRectF.bottom);

	}
    public final void release() {
        this.bitmapHolder.release();
        this.renderer.detachContext();
    }

    private void computeDirtyBounds() {
		boolean firstPass = true;
		// Only wobbles whose rounded bounds intersect the world's cropRect count; if none do,
		// dirtyRect keeps its previous value.
		for (Wobble wobble : this.world.wobbles) {
			float halfWidth = wobble.size.x / 2.0f;
			float halfHeight = wobble.size.y / 2.0f;

			// Adding 0.5 before the int cast rounds a non-negative edge to the nearest pixel; for
			// example, 10.6 becomes 11.
			this.wobbleRect.set((int) (wobble.center.x - halfWidth + 0.5f),
					(int) (wobble.center.y - halfHeight + 0.5f),
					(int) (wobble.center.x + halfWidth + 0.5f),
					(int) (wobble.center.y + halfHeight + 0.5f));

			if (Rect.intersects(this.world.cropRect, this.wobbleRect)) {
				if (firstPass) {
					this.dirtyRect.set(this.wobbleRect);
					firstPass = false;
				} else {
					this.dirtyRect.union(this.wobbleRect);
				}
			}
		}

		// compute actual (sub-pixel) dirtyRect
		this.view.viewRectToContent(this.dirtyRect, this.dirtyRectF);
        // compute pixel aligned dirtyRect
        this.dirtyPixelRect.set((int) Math.ceil(this.dirtyRectF.left),
                (int) Math.ceil(this.dirtyRectF.top),
                (int) this.dirtyRectF.right,
                (int) this.dirtyRectF.bottom);

		// compute world destRect

		this.worldRect.set(this.dirtyRect);
		this.worldRect.intersect(0, 0, this.world.bitmap.getWidth(), this.world.bitmap.getHeight());
		this.view.viewRectToContent(this.worldRect, this.destRectF);
		// Shifts by the origin of contentBounds minus the origin of dirtyRectF, plus the 5-pixel
		// margin, so the rect lands in offscreen bitmap coordinates.
		this.destRectF.offset(this.view.contentBounds.left - this.dirtyRectF.left + 5, this.view.contentBounds.top - this.dirtyRectF.top + 5);
	}
}
