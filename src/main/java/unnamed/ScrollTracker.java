package unnamed;

/**
 * Turns raw sensor x/y values into deltas from the previous reading. Deltas above a threshold are
 * added to the owning ScrollAccumulator's totals, and each one also triggers the handler's onMove.
 */
final class ScrollTracker extends WorldStorage {
        private float lastX;
        private float lastY;
        private ScrollAccumulator owner;

        ScrollTracker(ScrollAccumulator owner) {
            super((byte) 0);
            this.owner = owner;
        }

    @Override
    public final void onSensorValues(float x, float y) {
        // mode 2 swaps the axes
        if(this.owner.handler.mode == 2) {
            float tmp = x;
            x = y;
            y = tmp;
        }
        // A stored pair of exactly zero counts as no previous reading, so the sample becomes its
        // own baseline and yields a zero delta.
        if(lastX == 0f && lastY == 0f) {
        	lastX = x;
        	lastY = y;
        }
        float dX = x - this.lastX;
        float dY = y - this.lastY;
        // Compares the squared distance with 0.5, so moves shorter than about 0.707 are dropped;
        // the baseline still advances below. For example, a delta of (0.6, 0.5) gives 0.61 and is
        // counted.
        if(dX * dX + dY * dY > 0.5f) {
            this.owner.totalX += dX;
            this.owner.totalY += dY;
            this.owner.sampleCount += 1;
            this.owner.handler.onMove();
        }

        this.lastX = x;
        this.lastY = y;
    }
}
