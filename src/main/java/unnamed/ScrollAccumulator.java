package unnamed;

/**
 * A game command that averages the movement samples its ScrollTracker collects. On each execute it
 * passes the mean to the handler and then clears the totals.
 */
public final class ScrollAccumulator extends GameCommand {
        float totalX;
        float totalY;
        GestureHandler handler;
        int sampleCount = 0;
        /**
         * Created with this accumulator as its owner; it writes totalX, totalY and sampleCount
         * directly.
         */
        public WorldStorage tracker;

        public ScrollAccumulator(GestureHandler handler) {
            super(1, -1);
            this.tracker = new ScrollTracker(this);
            this.handler = handler;
        }

    @Override
    public final void execute(GameLoop loop) {
        if(sampleCount > 0) {
            // For example, two samples of (2, 0) and (4, 2) give onScroll(3, 1).
            float avgX = totalX / sampleCount;
            float avgY = totalY / sampleCount;
            this.handler.onScroll(avgX, avgY);
        }
        // The reset runs even when there were no samples, so each execute covers only the movement
        // since the previous one.
        this.sampleCount = 0;
        this.totalX = 0f;
        this.totalY = 0f;
    }
}
