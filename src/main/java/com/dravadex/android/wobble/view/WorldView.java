/*
 * Base view that owns a ZoomViewport mapping between world content and view coordinates. Each
 * layout pass resizes the viewport to the view's width and height. The point helpers pass the
 * caller's src and dst pairs straight to it.
 */
package com.dravadex.android.wobble.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FloatPair;
import unnamed.ZoomViewport;

public class WorldView extends View {

    protected Context context;
    public ZoomViewport worldMatrix;

    public WorldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        worldMatrix = new ZoomViewport(new Rect(), new Rect());
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Size comes from the layout bounds: left 0 and right 720 give a width of 720.
        worldMatrix.setImageSize(right - left, bottom - top);
    }

    public final FloatPair transformPoint(FloatPair src, FloatPair dst) {
        return worldMatrix.contentToView(src, dst);
    }

    public final FloatPair inversePoint(FloatPair src, FloatPair dst) {
        return worldMatrix.scaleVector(src, dst);
    }

    /**
     * Drops only the context reference.
     */
    public void release() {
        context = null;
    }
}
