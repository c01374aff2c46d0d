/*
 * The queue is given by setQueue. On success and on cancel alike the request leaves the queue's
 * running list and, if a slot is free, moves the first pending request into it and executes it.
 * The target hears the result before the next request starts.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * A load run by a TaskQueue: loadInBackground runs off the UI thread and its result goes to the
 * target. When it finishes or is cancelled, the next waiting request of its queue starts.
 */
public abstract class ApiRequest extends AsyncTask<Void, Void, Object> {
    protected final LoadTarget target;
    public final String url;
    private TaskQueue queue;

    protected ApiRequest(LoadTarget target, String url) {
        this.target = target;
        this.url = url;
    }

    final void setQueue(TaskQueue queue) {
        this.queue = queue;
    }

    protected abstract Object loadInBackground();

    @Override
    protected final Object doInBackground(Void... params) {
        return loadInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        // Without a target the result is dropped.
        if (target != null) {
            target.onLoaded(this, result);
        }
        startNext();
    }

    @Override
    protected void onCancelled() {
        startNext();
    }

    @SuppressWarnings("unchecked")
    private void startNext() {
        // A request never given a queue starts nothing.
        if (queue == null) return;
        queue.running.remove(this);
        if (!queue.pending.isEmpty() && queue.running.size() < queue.maxConcurrent) {
            ApiRequest next = (ApiRequest) queue.pending.remove(0);
            queue.running.add(next);
            next.execute(new Void[0]);
        }
    }
}
