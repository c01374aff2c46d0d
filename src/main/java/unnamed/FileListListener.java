/*
 * Single callback with no arguments; a listener has to re-read the list itself.
 */
package unnamed;

/**
 * Told when a FileList's files change.
 */
public interface FileListListener {
    void onChanged();
}
