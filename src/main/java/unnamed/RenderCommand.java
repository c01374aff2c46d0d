/*
 * Requests a GLSurfaceView render from lane 3, the last lane. When given a lock, the game thread
 * then waits on that lock until notified, and an interrupt restores the interrupt flag.
 */
package unnamed;

import android.opengl.GLSurfaceView;

public final class RenderCommand extends GameCommand {
	private GLSurfaceView glView;
	private Object waitLock = null;

	public RenderCommand(GLSurfaceView surfaceView, Object lock) {
		super(3);
		this.glView = surfaceView;
		this.waitLock = lock;
	}

	@Override
	public final void execute(GameLoop game) {
		if (this.waitLock != null) {
			synchronized (this.waitLock) {
				this.glView.requestRender();
				try {
					this.waitLock.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		} else {
			this.glView.requestRender();
		}
	}
}
