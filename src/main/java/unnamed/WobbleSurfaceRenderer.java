/*
 * OpenGL ES 1.x renderer for a WobbleGLView. onSurfaceCreated sets fixed GL state.
 * onSurfaceChanged sizes the scene and the viewport and builds an orthographic projection over the
 * owner's fitRect. onDrawFrame rebuilds that projection or the clear colour when the owner flags
 * them dirty, clears the buffers, enables the vertex and texture arrays on unit 0 and has the
 * scene draw its mesh. The dirty flags, background colour and renderLock belong to the owner.
 * initGl runs at surface creation when a scene is already set, and otherwise on the first frame
 * after one is set.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLES11;
import android.opengl.GLSurfaceView;

import com.dravadex.android.wobble.view.WobbleGLView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the scene each frame and signals renderLock when the frame is done.
 */
public final class WobbleSurfaceRenderer implements GLSurfaceView.Renderer{
        private WobbleGLView owner;
        /**
         * May be null; a frame then only clears the screen before signalling renderLock.
         */
        private WobbleGlRenderer scene;
        /**
         * Set once initGl has run; setScene does not reset it.
         */
        private boolean initialized;

        public WobbleSurfaceRenderer(WobbleGLView owner) {
            this.owner = owner;
        }

        public final void setScene(WobbleGlRenderer value) {
            this.scene = value;
        }

    @Override
    public final void onDrawFrame(GL10 gl) {
        if(WobbleGLView.isWorldDirty(this.owner)) {
            // The flag is cleared before the matrix is rebuilt, so a change made during this frame
            // is picked up on the next.
            WobbleGLView.clearWorldDirty(this.owner);
            // Same projection as onSurfaceChanged builds, so a change to fitRect shows without a
            // surface resize.
            gl.glMatrixMode(GLES11.GL_PROJECTION);
            gl.glLoadIdentity();
            Rect bounds = this.owner.scene.fitRect;
            // Passing bounds.bottom as bottom and bounds.top as top makes y grow downward, as in
            // view coordinates.
            gl.glOrthof(bounds.left, bounds.right, bounds.bottom, bounds.top, -1, 1);
        }
        // The clear colour is reloaded only when the background is flagged, and glClear below then
        // uses it.
        if(WobbleGLView.isBackgroundDirty(this.owner)) {
            WobbleGLView.clearBackgroundDirty(this.owner);
            clearBackground(gl);
        }
        gl.glDisable(GLES11.GL_DITHER);
        // MODULATE multiplies the texture colour by the incoming vertex colour.
        gl.glTexEnvx(GLES11.GL_TEXTURE_ENV, GLES11.GL_TEXTURE_ENV_MODE, GLES11.GL_MODULATE);
        gl.glClear(GLES11.GL_COLOR_BUFFER_BIT | GLES11.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GLES11.GL_MODELVIEW);
        gl.glLoadIdentity();
        // Both client arrays stay enabled for drawMesh, which must supply the vertex and
        // texture-coordinate pointers.
        gl.glEnableClientState(GLES11.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
        gl.glActiveTexture(GLES11.GL_TEXTURE0);
        if(this.scene != null) {
            // Covers a scene set after onSurfaceCreated; initGl then runs once.
            if(!this.initialized) {
                this.scene.initGl(gl);
                this.initialized = true;
            }
            this.scene.drawMesh(gl);
        }

        // Wakes one thread waiting on renderLock after each frame.
        synchronized( this.owner.renderLock) {
            this.owner.renderLock.notify();
        }
    }

        /**
         * Worked example: a red component of 128 becomes 0x8000, which is 0.5, and the alpha
         * 0xFF00 is opaque to within 1/256.
         */
        private void clearBackground(GL10 gl) {
            // glClearColorx takes 16.16 fixed point; a 0 to 255 component shifted left by 8 gives
            // up to 0xFF00, just under 1.0.
            gl.glClearColorx(Color.red(WobbleGLView.getBackgroundColor(this.owner)) << 8, Color.green(
                    WobbleGLView.getBackgroundColor(this.owner)) << 8, Color.blue(WobbleGLView.getBackgroundColor(this.owner)) << 8, 0xFF00);
        }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // The projection is rebuilt here, so a pending world change needs no second rebuild.
        WobbleGLView.clearWorldDirty(this.owner);
        // The scene is told the new size before fitRect is read for the projection.
        this.owner.scene.setImageSize(width, height);
        // The viewport covers the whole surface; the projection maps fitRect onto it.
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GLES11.GL_PROJECTION);
        gl.glLoadIdentity();
        Rect bounds = this.owner.scene.fitRect;
        gl.glOrthof(bounds.left, bounds.right, bounds.bottom, bounds.top, -1, 1);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {

        // Runs on each new GL context, so all fixed state and any scene GL setup are rebuilt here.
        gl.glDisable(GLES11.GL_DITHER);
        gl.glHint(GLES11.GL_PERSPECTIVE_CORRECTION_HINT, GLES11.GL_FASTEST);
        clearBackground(gl);
        gl.glShadeModel(GLES11.GL_SMOOTH);
        // Depth testing is on, which is why every frame also clears the depth buffer.
        gl.glEnable(GLES11.GL_DEPTH_TEST);
        gl.glEnable(GLES11.GL_TEXTURE_2D);

        if(this.scene != null) {
            // A scene set before the surface exists is initialised here, which keeps onDrawFrame
            // from running initGl again.
            this.scene.initGl(gl);
            this.initialized = true;
        }
    }
}
