/*
 * Draws a world on an ordinary canvas through a WobbleWorldView drawer, using the ZoomViewport
 * inherited from WorldView for its bounds. setWorld must run before anything is drawn. Later world
 * updates refresh the viewport bounds and the drawer, then request a redraw.
 */
package com.dravadex.android.wobble.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dravadex.android.wobble.model.WobbleWorld;

import unnamed.WobbleWorldCallback;
import unnamed.WobbleWorldView;

public class WobbleView extends WorldView implements WobbleWorldCallback {

    private WobbleWorldView worldDrawer;
    private WobbleWorld world;

    public WobbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWorld(WobbleWorld world) {
        // Releases any drawer built for an earlier world before building one for the new world.
        if (worldDrawer != null) worldDrawer.release();
        this.world = world;
        worldMatrix.setViewBounds(world.cropRect);
        worldDrawer = new WobbleWorldView(context, world, worldMatrix);
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The superclass call resizes worldMatrix first, so the drawer is invalidated against the
        // updated viewport.
        super.onLayout(changed, left, top, right, bottom);

        if (worldDrawer != null) worldDrawer.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // worldDrawer is set whenever world is, because setWorld assigns both; a world without a
        // bitmap draws nothing.
        if (world != null && world.bitmap != null) {
            worldDrawer.draw(canvas);
        }
    }

    @Override
    public final void release() {
        if (worldDrawer != null) {
            worldDrawer.release();
        }
    }

    @Override
    public final void onWorldUpdated(WobbleWorld world, int updateType) {
        if (updateType != 3) {
            if (worldDrawer != null) worldDrawer.invalidate();
            if (worldMatrix != null) worldMatrix.setViewBounds(world.cropRect);
        }
        // Redraws even for update type 3, which skips only the drawer and bounds refresh.
        invalidate();
    }
}
