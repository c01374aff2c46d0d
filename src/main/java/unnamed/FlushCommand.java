/*
 * Enqueued by GameLoop.start in lane 0, it runs on the game thread with the other lane commands
 * each frame. It moves posted and thread commands into the thread's queues, removes finished ones
 * and applies any pending phase.
 */
package unnamed;

final class FlushCommand extends GameCommand {
	private GameLoop loop;

	FlushCommand(GameLoop loop) {
		super(0);
		this.loop = loop;
	}

	@Override
	public final void execute(GameLoop game) {
		synchronized (loop) {
			for (GameCommand command : loop.pendingCommands) {
				GameLoop.enqueue(loop.thread, command);
			}
			loop.pendingCommands.clear();
		}

		for (GameCommand command : loop.finishedCommands) {
			GameLoop.dequeue(loop.thread, command);
		}
		loop.finishedCommands.clear();

		if (loop.threadCommands.size > 0) {
			synchronized (loop) {
				for (GameCommand command : loop.threadCommands) {
					GameLoop.enqueue(loop.thread, command);
				}
				loop.threadCommands.clear();
			}
		}

		// A pendingState of -1 means none; resetting it makes a phase change apply only once.
		if (loop.pendingState >= 0) {
			loop.thread.phase = loop.pendingState;
			loop.pendingState = -1;
		}
	}
}
