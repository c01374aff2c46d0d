/*
 * Owns the game thread and the command queues that feed it. start enqueues the bootstrap commands
 * and the flush command, then starts the thread. Callers post commands under the loop's lock, and
 * the flush command moves them into the thread's queues. pause, resume and stop forward to the
 * thread, and pause and resume also freeze and thaw the shared clock that createTimer derives its
 * timers from.
 */
package unnamed;

public final class GameLoop {
	/**
	 * -1 leaves the thread's default 16 ms frame; 30 gives 1000 / 30 = 33 ms frames.
	 */
	private int fps = -1;
	CommandQueue<GameCommand> threadCommands = new CommandQueue<GameCommand>();
	CommandQueue<GameCommand> pendingCommands = new CommandQueue<GameCommand>();
	CommandQueue<GameCommand> finishedCommands = new CommandQueue<GameCommand>();
	GameThread thread;
	private Stopwatch clock;
	private GameCommand flushCommand;

	int pendingState = -1;

	public GameLoop() {
		this.flushCommand = new FlushCommand(this);
		this.clock = new Stopwatch();
	}
	
	public final void useDefaultFps() {
		this.fps = 30;
		if (this.thread != null) {
			this.thread.setFrameRate(this.fps);
		}
	}

	public final void start(GameCommand... bootstrapCommands) {
		if (this.thread != null) {
			// A loop runs one thread at a time; release clears thread, so start can be called
			// again after stop.
			throw new IllegalStateException();
		}

		this.thread = new GameThread(this);

		if (this.fps > 0) {
			this.thread.setFrameRate(this.fps);
		}
		for (GameCommand command : bootstrapCommands) {
			// Added directly, without the lock, because the thread has not been started yet.
			enqueue(this.thread, command);
		}
		enqueue(this.thread, this.flushCommand);
		this.thread.start();
	}

	static void enqueue(GameThread t, GameCommand c) {
		switch (c.channel) {
		case -2:
			t.startQueue.add(c);
			break;
		case -1:
			t.stopQueue.add(c);
			break;
		default:
			// Any other channel indexes the four lanes, so it must be 0 to 3.
			t.laneQueues[c.channel].add(c);
			break;
		}
	}
	
	static void dequeue(GameThread t, GameCommand c) {
		switch (c.channel) {
		case -2:
			t.startQueue.remove(c);
			break;
		case -1:
			t.stopQueue.remove(c);
			break;
		default:
			t.laneQueues[c.channel].remove(c);
			break;
		}
	}

	public final Stopwatch createTimer() {
		return new Stopwatch(this.clock);
	}
	
	public final void pause() {
		if (this.thread != null) {
			this.thread.pauseLoop();
		}
		this.clock.pause();
	}
	
	public final void resume() {
		if (this.thread != null) {
			this.thread.resumeLoop();
		}
		this.clock.resume();
	}
	
	public final void stop() {
		this.release();
	}

	private void release() {
		if (this.thread != null) {
			this.thread.stopLoop();
			this.thread = null;
		}
		this.threadCommands.clear();
		this.pendingCommands.clear();
		this.finishedCommands.clear();
	}
	
	public final void postCommand(GameCommand command) {
		// The command takes effect only at the next flush on the game thread, which takes the
		// pending commands under the same lock.
		synchronized (this) {
			this.pendingCommands.add(command);
		}
	}
}
