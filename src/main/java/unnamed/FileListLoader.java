/*
 * Pooled task that fetches one page of a file list on an executor thread and reports back to its
 * load manager. A null result parks the task for retry, a page shorter than 25 marks the list
 * ended, and a cancelled task discards what it fetched.
 */
package unnamed;

import java.util.ArrayList;

public class FileListLoader implements Runnable {

    public FileList request;
    private boolean cancelled;
    private FileLoadManager owner;

    @Override
    public void run() {
        ArrayList result = owner.client.listFiles(request.listType, request.totalLoaded);
        int itemCount = result == null ? 0 : result.size();

        if(cancelled) {
            owner.onTaskFinished(this, false);
        } else if(result == null) {
            owner.onTaskFinished(this, true);
        }
        else {
            // 25 is the page limit listFiles asks for, so a shorter page is the last one.
            if(result.size() < 25) {
                request.endReached = true;
            }
            if(!cancelled) {
                owner.manager.onFilesLoaded(request, result);
            }
            owner.onTaskFinished(this, false);
        }
    }

    public final void cancel() {
        cancelled = true;
    }

    public final FileListLoader reuse(FileLoadManager owner, FileList request) {
        this.owner = owner;
        this.request = request;
        cancelled = false;
        return this;
    }

    public final FileListLoader recycle() {
        this.owner = null;
        this.request = null;
        return this;
    }
}
