/*
 * Describes one cached item, held either on disk at path or in memory in data, and opens it as a
 * stream from whichever holds it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Date;

public final class CacheEntry {
    long id;
    String key;
    String path;
    long size;
    Date expiry;
    String tag;
    byte[] data;

    public final InputStream openStream() throws FileNotFoundException {
        // A null path means the bytes live in data, as with entries made by
        // CacheManager.storeData.
        if (path == null) {
            return new ByteArrayInputStream(data);
        }
        return new FileInputStream(path);
    }

    final void deleteFile() {
        if (path != null) {
            new File(path).delete();
            path = null;
        }
    }

    public final boolean isValid() {
        // Entries without a file count as valid, while file entries stay valid only as long as
        // their file exists.
        return path == null || new File(path).exists();
    }

    public final byte[] getData() {
        return data;
    }

    public final long getSize() {
        return size;
    }

    public final String getPath() {
        return path;
    }
}
