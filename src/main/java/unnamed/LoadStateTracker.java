/*
 * Counts network operations in flight and condenses them into a state: 0 idle, 1 busy, 2 stopped
 * after a failed load. A single listener hears state changes. notifyListeners clears the stopped
 * state and has each registered load manager rerun its parked tasks.
 */
package unnamed;

import java.util.Iterator;

public final class LoadStateTracker {

    public int state;
    private int count;
    public LoadStateListener listener;
    private ObjectQueue listeners;
    private boolean stopRequested;

    public LoadStateTracker() {
        this.count = 0;
        this.listeners = new ObjectQueue();
    }

    public final void addListener(FileLoadManager listener) {
        listeners.add(listener);
    }

    private void setState(int state) {
        if(this.state != state) {
            this.state = state;
            if(listener != null) {
                listener.onStateChanged();
            }
        }
    }

    public final void notifyListeners() {
        stopRequested = false;
        setState(count == 0 ? 0 : 1);
        for(Iterator it = listeners.iterator(); it.hasNext();) {
            ((FileLoadManager) it.next()).executePending();
        }
    }

    public final synchronized void increment() {
        count++;
        Integer.valueOf(count);
        setState(1);
    }

    public final synchronized void decrement() {
        count--;
        if(count == 0) {
            setState(stopRequested ? 2 : 0);
        }
        Integer.valueOf(count);
    }

    public final synchronized void decrementAndStop() {
        count--;
        stopRequested = true;
        // With two loads running, one failure leaves count 1 and state 1. When the other load
        // finishes, decrement sees stopRequested and sets 2, which lasts until notifyListeners.
        setState(count == 0 ? 2 : 1);
    }
}
