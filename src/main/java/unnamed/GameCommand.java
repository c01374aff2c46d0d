package unnamed;

import java.io.Serializable;

public class GameCommand implements Serializable {

	final int channel;
	public int priority;

	/**
	 * Priority is a bitmask tested against the thread phase. The default of -1 has every bit set,
	 * so it matches any phase.
	 */
	public GameCommand(int channel, int priority) {
		this.channel = channel;
		this.priority = priority;
	}

	/**
	 * @param channel the queue the command runs in; -2 runs once on start, -1 once on stop,
	 *                other values index the per-frame lanes.
	 */
	public GameCommand(int channel) {
		this(channel, -1);
	}

	/**
	 * Does nothing by default. It is called on the game thread.
	 */
	public void execute(GameLoop game) {
	}
}
