/*
 * Runs the command queues on its own thread. Start-queue commands run once, then lane commands run
 * every frame in lane order until stopped, then stop-queue commands run once. A lane command runs
 * only when its priority shares a bit with the current phase. Each frame sleeps off whatever is
 * left of frameMillis, and a pause blocks the loop on pauseLock between frames.
 */
package unnamed;

public final class GameThread extends Thread {
	private volatile boolean running;
	private volatile boolean paused;
	private volatile boolean finished;
	private Object pauseLock = new Object();
	private Object finishLock = new Object();

	private Stopwatch frameTimer;
	CommandQueue<GameCommand> startQueue;
	CommandQueue<GameCommand> stopQueue;
	CommandQueue<GameCommand>[] laneQueues;

	int phase;
	private long frameMillis;
	private GameLoop loop;

	GameThread(GameLoop game) {
		this.startQueue = new CommandQueue<GameCommand>();
		this.stopQueue = new CommandQueue<GameCommand>();
		this.frameTimer = new Stopwatch();
		this.frameMillis = 16;
		this.loop = game;
		this.setName("GameThread");
		// init queues
		this.laneQueues = new CommandQueue[4];
		for (int i = 0; i < this.laneQueues.length; i++) {
			this.laneQueues[i] = new CommandQueue<GameCommand>();
		}
	}

	@Override
	public final void run() {
		if (this.finished) {
			return;
		}
		this.running = true;
		try {
			// start commands
			this.phase = 0;
			for (GameCommand command : this.startQueue) {
				if (command == null) {
					break;
				}
				command.execute(this.loop);
			}

			// main loop
			this.phase = 1;
			while (this.running) {
				if (this.paused) {
					synchronized (this.pauseLock) {
						while (this.paused) {
							// Waits until resumeLoop clears paused; continue then rechecks
							// running, so a stop requested during the pause ends the loop.
							this.pauseLock.wait();
						}
						continue;
					}
				}

				this.frameTimer.reset();

				for (CommandQueue<GameCommand> queue : this.laneQueues) {
					for (GameCommand command : queue) {
						// The default priority -1 has every bit set, so it runs in any nonzero
						// phase; priority 2 is skipped in phase 1 because 2 & 1 is 0. Once running
						// clears, the rest of the frame is skipped.
						if (((command.priority & this.phase) != 0) && this.running) {
							command.execute(this.loop);
						}
					}
				}

				final long frameTime = this.frameTimer.elapsedMillis();
				if (frameTime < this.frameMillis) {
					// With 33 ms frames and 10 ms of work, this sleeps 23 ms.
					sleep(this.frameMillis - frameTime);
				}
			}

			// stop commands
			for (GameCommand command : this.stopQueue) {
				if (command == null) {
					break;
				}
				command.execute(this.loop);
			}
			this.startQueue.clear();
			this.laneQueues = null;
			this.stopQueue.clear();

		} catch (InterruptedException e) {
		}

		// Also reached on interrupt, which skips the stop commands; finished is set under
		// finishLock so that waiters see it.
		synchronized (this.finishLock) {
			this.finished = true;
			this.finishLock.notifyAll();
		}
	}

	public final void setFrameRate(int fps) {
		this.frameMillis = 1000 / fps;
	}
	
	final void pauseLoop() {
		this.paused = true;
	}
	
	final void resumeLoop() {
		this.paused = false;
		synchronized (this.pauseLock) {
			this.pauseLock.notify();
		}
	}
	
	final void stopLoop() {
		this.running = false;
		if (this.paused) {
			this.resumeLoop();
		}
	}
}
