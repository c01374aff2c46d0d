/*
 * Keeps one paged, growing list of file entries for a single list type and asks the library
 * manager for more pages as readers near its end. The constructor requests the first page, and
 * each page arrives through appendPage, which clears the loading flag and notifies every listener.
 * The loading and endReached flags keep at most one request in flight and stop requests after a
 * short page.
 */
package unnamed;

import com.dravadex.storage.StorageProtos.Request.ListType;

import java.util.ArrayList;

public final class FileList {

    public final ListType listType;
    /**
     * Entries received so far; the loader sends it to the server as the offset of the next page.
     */
    public int totalLoaded;
    public boolean endReached;
    private boolean loading;
    private ObjectQueue listeners;
    private ArrayList files;
    private LibraryManager manager;

    public FileList(LibraryManager manager, ListType listType) {
        this.listeners = new ObjectQueue();
        this.files = new ArrayList();
        this.manager = manager;
        this.listType = listType;
        requestLoad(false);
    }

    public final void addListener(FileListListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(FileListListener listener) {
        listeners.remove(listener);
    }

    public final synchronized int size() {
        return files.size();
    }

    public final synchronized FileEntry getFile(int position) {
        // Prefetches ten entries ahead: with 25 entries loaded, reading position 16 or later
        // starts the next page.
        if(!loading && !endReached && position > files.size() - 10) {
            requestLoad(false);
        }
        return position >= 0 && position < files.size() ? (FileEntry)files.get(position) : null;
    }

    private void requestLoad(boolean force) {
        loading = true;
        manager.loadFiles(this, force);
    }

    public final synchronized void appendPage(ArrayList list, int totalLoaded) {
        files.addAll(list);
        this.totalLoaded += totalLoaded;
        loading = false;
        for (FileListListener listener : (Iterable<FileListListener>)listeners) {
            listener.onChanged();
        }
    }

    public final synchronized void removeFile(FileEntry file, boolean forceReload) {
        if(forceReload) {
            files.clear();
            totalLoaded = 0;
            endReached = false;
            // A forced request makes the load manager cancel any loader still running for this
            // list.
            requestLoad(true);
        } else if(file != null && (file.abuse || file.contentRating > manager.filterSettings.contentRating)) {
            files.remove(file);
        }

        for (FileListListener listener : (Iterable<FileListListener>)listeners) {
            listener.onChanged();
        }
    }

    public final synchronized void reset() {
    }
}
