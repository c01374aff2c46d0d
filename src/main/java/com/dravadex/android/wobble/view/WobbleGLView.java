/*
 * Hosts an OpenGL surface that redraws only on request and hands the current world to a renderer
 * built in the constructor. The UI thread records changes as volatile flags and a stored
 * background color. The renderer receives this view and reads and resets them through the static
 * accessors. A CenterCropScaler shared with each new scene tracks the world's crop rectangle, and
 * renderLock is the monitor that wakeRenderer notifies.
 */
package com.dravadex.android.wobble.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.dravadex.android.wobble.model.WobbleWorld;

import unnamed.CenterCropScaler;
import unnamed.WobbleGlRenderer;
import unnamed.WobbleSurfaceRenderer;
import unnamed.WobbleWorldCallback;

public class WobbleGLView extends GLSurfaceView implements WobbleWorldCallback {

    private Context context;

    private WobbleSurfaceRenderer renderer;
    public CenterCropScaler scene;
    /**
     * Monitor handed with this view to RenderCommand by the viewer; wakeRenderer calls notifyAll
     * on it.
     */
    public Object renderLock = new Object();

    // Set on the UI thread and read on the GL thread.
    private volatile boolean worldDirty;
    private volatile boolean backgroundDirty;
    private volatile int backgroundColor = Color.BLACK;

    // Static accessors used by the renderer to read and reset the dirty flags.
    public static boolean isWorldDirty(WobbleGLView view) {
        return view.worldDirty;
    }

    /**
     * Resets the flag and always returns false.
     */
    public static boolean clearWorldDirty(WobbleGLView view) {
        view.worldDirty = false;
        return false;
    }

    public static boolean isBackgroundDirty(WobbleGLView view) {
        return view.backgroundDirty;
    }

    public static boolean clearBackgroundDirty(WobbleGLView view) {
        view.backgroundDirty = false;
        return false;
    }

    public static int getBackgroundColor(WobbleGLView view) {
        return view.backgroundColor;
    }

    public WobbleGLView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        scene = new CenterCropScaler(new Rect(), new Rect());

        // Asks for an EGL config without a depth buffer; GLSurfaceView requires the chooser to be
        // set before setRenderer.
        setEGLConfigChooser(false);
        renderer = new WobbleSurfaceRenderer(this);
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setWorld(WobbleWorld world) {
        scene.setViewBounds(world.cropRect);
        worldDirty = true;

        // Bounds and the dirty flag are set before a new WobbleGlRenderer replaces the renderer's
        // scene.
        renderer.setScene(new WobbleGlRenderer(context, world, scene));
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;

        backgroundDirty = true;
    }

    @Override
    public final void onWorldUpdated(WobbleWorld world, int updateType) {
        // Update type 3 leaves bounds and flag untouched; every other type refreshes the crop
        // bounds and marks the world dirty.
        if (updateType != 3) {
            scene.setViewBounds(world.cropRect);
            worldDirty = true;
        }
    }

    public final void wakeRenderer() {
        synchronized (renderLock) {
            renderLock.notifyAll();
        }
    }
}
