/*
 * Stand-in for a piece of the analytics tracker library that no registry serves: told when a
 * HitDispatcher has finished its run.
 */
package unnamed;

public interface DispatchListener {
    void onDispatchFinished();
}
