/*
 * Draws the editable world using one transform, the worldMatrix inherited from WorldView, which
 * the constructor hands to both worldRenderer and wobbleOverlay so that both read the same
 * transform. Zoom and pan change that matrix, refresh both users of it and then invalidate. As a
 * WobbleWorldCallback, the view re-syncs the matrix or the overlay when the world reports a
 * change, then posts refreshTask. The public loading flag, which the hosting activity sets, stops
 * all world drawing while it is true.
 */
package com.dravadex.android.wobble.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble.view.WorldView;

import unnamed.EditorInvalidator;
import unnamed.WobbleHandles;
import unnamed.SelectionPainter;
import unnamed.WobbleView;
import unnamed.WobbleWorldCallback;

public class EditorView extends WorldView implements WobbleWorldCallback {

    public WobbleHandles wobbleOverlay;
    private WobbleView worldRenderer;
    private SelectionPainter overlayRenderer;
    /**
     * One Runnable instance is reused for every post from onWorldUpdated.
     */
    private Runnable refreshTask = new EditorInvalidator(this);

    public boolean loading;

    public EditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.wobbleOverlay = new WobbleHandles(context, this.worldMatrix);
        this.worldRenderer = new WobbleView(context, this.worldMatrix);
        this.overlayRenderer = new SelectionPainter(context);
    }

    public void onLayout(boolean changed, int left, int top, int width, int height) {
        super.onLayout(changed, left, top, width, height);
        this.wobbleOverlay.updateHandles();
        this.worldRenderer.refreshWobbles();
    }

    public void setWorld(WobbleWorld world) {
        this.worldMatrix.setViewBounds(world.cropRect);
        this.worldRenderer.setWorld(world);
        this.wobbleOverlay.setWobble(world.selected);
        this.invalidate();
    }

    @Override
    public final void onWorldUpdated(WobbleWorld world, int what) {
        // WobbleWorld sends code 3 for wobble list and selection changes, so only the overlay is
        // rebound. Codes 1 and 2 follow bitmap, copy, rotation or crop changes, which reset the
        // matrix bounds and the renderer viewport.
        if (what == 3) {
            this.wobbleOverlay.setWobble(world.selected);
        } else {
            this.worldMatrix.setViewBounds(world.cropRect);
            this.worldRenderer.setViewport(this.worldMatrix);
            this.wobbleOverlay.updateHandles();
        }
        // The refresh is queued on the view's message queue rather than run inside this callback.
        this.post(this.refreshTask);
    }

    @Override
    public final void release() {
    }

    public final void zoomOut() {
        // Each step scales by 3/4 with a floor of 0.2. For example, 0.25 becomes 0.1875, which is
        // raised to 0.2.
        float newScale = this.worldMatrix.zoom * 0.75F;
        this.worldMatrix.setZoom(newScale < 0.2F ? 0.2F : newScale);
        this.worldRenderer.refreshWobbles();
        this.wobbleOverlay.updateHandles();
        this.invalidate();
    }

    public final void zoomIn() {
        // Each step scales by 4/3 with a cap of 1.0. For example, 0.9 becomes 1.2, which is cut to
        // 1.0.
        float newScale = this.worldMatrix.zoom * 4.0F / 3.0F;
        this.worldMatrix.setZoom(!(newScale < 1.0F) ? 1.0F : newScale);
        this.worldRenderer.refreshWobbles();
        this.wobbleOverlay.updateHandles();
        this.invalidate();
    }

    public final void pan(float deltaX, float deltaY) {
        this.worldMatrix.pan(deltaX, deltaY);
        this.worldRenderer.refreshWobbles();
        this.wobbleOverlay.updateHandles();
        this.invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.loading) {
            this.worldRenderer.draw(canvas);
            // The overlay is painted only when its state is nonzero.
            if (this.wobbleOverlay.state != 0) {
                this.overlayRenderer.draw(canvas, this.wobbleOverlay);
            }

        }
    }
}
