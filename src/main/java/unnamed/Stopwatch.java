/*
 * Measures elapsed milliseconds from SystemClock.uptimeMillis or, for a child, from its parent's
 * elapsed time, so pausing a parent also freezes its children.
 */
package unnamed;

import android.os.SystemClock;

public final class Stopwatch {

	private long startMillis;
	private long pausedAt = 0;
	private Stopwatch parent;

	public Stopwatch() {
		this.reset();
	}
	public Stopwatch(Stopwatch parent) {
		this.parent = parent;
		this.reset();
	}

	
	public final void reset() {
		this.pausedAt = 0;
		this.startMillis = this.parent == null ? SystemClock.uptimeMillis() : this.parent.elapsedMillis();
	}
	
	public final void pause() {
		this.pausedAt = this.parent == null ? SystemClock.uptimeMillis() : this.parent.elapsedMillis();
	}
	
	public final void resume() {
		// A pausedAt of zero marks a running watch. Resuming shifts the start by the paused span:
		// paused at 500 and resumed at 800 adds 300.
		if (this.pausedAt != 0) {
			this.startMillis += (this.parent == null ? SystemClock.uptimeMillis() : this.parent.elapsedMillis()) - this.pausedAt;
			this.pausedAt = 0;
		}
	}
	
	public final long elapsedMillis() {
		return (this.pausedAt == 0 ? this.parent == null ? SystemClock.uptimeMillis() : this.parent.elapsedMillis() : this.pausedAt) - this.startMillis;
	}
}
