/*
 * Runs file-list page loads on three worker threads, at most one per list, and reuses loader
 * objects through a pool. Failed loads are parked in pendingTasks and rerun when the load-state
 * tracker calls executePending. Every start and finish is counted in that tracker.
 */
package unnamed;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileLoadManager {

    public LibraryClient client;
    private HashSet pendingTasks;
    /**
     * Keyed by list identity. An entry stays while its loader runs or waits parked, so load never
     * starts a second loader for that list.
     */
    private Map activeTasks;
    private ObjectPool pool;
    private LoadStateTracker loadState;
    private ExecutorService executor;
    public LibraryManager manager;

    public FileLoadManager(LibraryManager manager) {
        pool = ObjectPool.of(FileListLoader.class);
        activeTasks = new IdentityHashMap();
        pendingTasks = new HashSet();

        this.manager = manager;
        // Read from the manager, so the manager must create its tracker before this object.
        loadState = manager.loadState;
        executor = Executors.newFixedThreadPool(3);
        loadState.addListener(this);
    }

    public final void cancelAll() {
        executor.shutdownNow();
        pendingTasks.clear();
    }

    public final synchronized void load(FileList request, boolean force) {
        if(force) {
            FileListLoader fileListLoader = ((FileListLoader) activeTasks.remove(request));
            if(fileListLoader != null) {
                // The cancelled loader still runs to completion but drops its result.
                fileListLoader.cancel();
                pendingTasks.remove(fileListLoader);
            }
        }
        if(!activeTasks.containsKey(request)) {
            FileListLoader fileListLoader = ((FileListLoader) pool.get()).reuse(this, request);
            activeTasks.put(request, fileListLoader);
            loadState.increment();
            executor.execute(fileListLoader);
        }
    }

    public final synchronized void onTaskFinished(FileListLoader task, boolean pending) {
        if(pending) {
            pendingTasks.add(task);
            loadState.decrementAndStop();
        } else {
            // A cancelled loader that a forced reload replaced leaves its successor's entry.
            if(activeTasks.get(task.request) == task) activeTasks.remove(task.request);
            pool.release(task.recycle());
            loadState.decrement();
        }
    }

    public final synchronized void executePending() {
        FileListLoader taskRun;
        // Each parked loader is counted in the tracker again before it is resubmitted.
        for (Iterator it = pendingTasks.iterator(); it.hasNext(); executor.execute(taskRun)) {
            taskRun = (FileListLoader) it.next();
            loadState.increment();
        }

        pendingTasks.clear();
    }

    public FileLoadManager() {
    }
}
