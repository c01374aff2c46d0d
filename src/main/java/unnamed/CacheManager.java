/*
 * Keeps cached items in a ".cache" folder on external storage when it is mounted and writable, and
 * in the app's internal cache directory otherwise. A CacheDatabase row records the key, tag, path,
 * size and expiry of each entry. onFirstCreate opens the database and starts a cleanup thread, and
 * onLastDestroy closes the database. The store methods write a temp file or keep bytes in memory,
 * then insert a row. getEntry and trimExpired drop rows and files whose time has passed.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

public final class CacheManager extends ContextService {
    private CacheDatabase database;
    private String externalDir;
    private String internalDir;
    private static ContextScopedCache factory = new CacheManagerFactory();

    public static CacheManager getInstance(Context context) {
        return (CacheManager) factory.get(context);
    }

    public CacheManager(Context context) {
        super(context);
    }

    @Override
    protected final void onFirstCreate(Context context) {
        super.onFirstCreate(context);
        // The null check keeps a repeated onFirstCreate from opening a second database or starting
        // another cleanup thread.
        if (database == null) {
            this.database = new CacheDatabase(context.getApplicationContext());
            // The external folder is the storage root, then the "app_dir" string resource, then
            // "/.cache", joined with no separator, so that resource must begin with a slash to
            // name a subfolder.
            this.externalDir = Environment.getExternalStorageDirectory().toString() + context.getString(InfoDatabase.getResourceId(context, "string", "app_dir")) + "/.cache";
            this.internalDir = context.getCacheDir().toString() + "/.cache";
            new CleanupThread(this).start();
        }
    }

    @Override
    protected final void onLastDestroy(Context context) {
        super.onLastDestroy(context);
        database.closeDb();
    }

    public final void clear(WallpaperAction clearer) {
        File f;
        // External files are cleared only while that storage is writable, and the internal folder
        // is always cleared.
        if (isExternalWritable()) {
            f = new File(externalDir);
            if (f.exists()) {
                for (File file : f.listFiles()) {
                    if (file.isFile()) {
                        file.delete();
                        database.deleteByUrl(file.getAbsolutePath());
                    }
                    // Cancellation is checked after every file, so a cancelled clear leaves the
                    // later files and their rows in place.
                    if (clearer.isCancelled()) {
                        return;
                    }
                }
            }
        }
        f = new File(internalDir);
        if (f.exists()) {
            for (File file : f.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                    database.deleteByUrl(file.getAbsolutePath());
                }
                if (clearer.isCancelled()) {
                    return;
                }
            }
        }
    }

    public final long getSize() {
        // Only plain files directly inside each folder are counted, so subfolders and in-memory
        // entries add nothing.
        long size = 0;
        if (isExternalWritable()) {
            File f = new File(externalDir);
            if (f.exists()) {
                for (File file : f.listFiles()) {
                    if (file.isFile()) {
                        size += file.length();
                    }
                }
            }
        }
        File internal = new File(internalDir);
        if (internal.exists()) {
            for (File file : internal.listFiles()) {
                if (file.isFile()) {
                    size += file.length();
                }
            }
        }
        return size;
    }

    final void trimExpired() {
        // Locking the database keeps this pass from interleaving with getEntry's lookup and delete
        // of the same rows.
        synchronized (database) {
            for (CacheEntry entry : (List<CacheEntry>) database.getExpired()) {
                database.deleteById(entry.id);
                entry.deleteFile();
            }
        }
        // 2592000000 ms is 30 days (30 × 86,400,000), so any cache file last modified more than 30
        // days ago is removed, whatever its recorded expiry.
        long old = System.currentTimeMillis() - 2592000000L;
        if (isExternalWritable()) {
            File f = new File(externalDir);
            if (f.exists()) {
                for (File file : f.listFiles()) {
                    if (file.isFile() && file.lastModified() < old) {
                        database.deleteByUrl(file.getAbsolutePath());
                        file.delete();
                    }
                }
            }
        }
        File internal = new File(internalDir);
        if (internal.exists()) {
            for (File file : internal.listFiles()) {
                if (file.isFile() && file.lastModified() < old) {
                    database.deleteByUrl(file.getAbsolutePath());
                    file.delete();
                }
            }
        }
    }

    public final CacheEntry getEntry(String key, String tag) {
        CacheEntry entry = null;
        Date now = new Date();
        synchronized (database) {
            List<CacheEntry> list = database.findByKeyAndTag(key, tag);
            // Only the first row for the key and tag is used. Example: if its expiry was
            // yesterday, now.after(expiry) is true, so the row and its file are deleted and null
            // is returned. A row whose file has vanished is dropped the same way.
            if (list.size() > 0) {
                entry = list.get(0);
                if (now.after(entry.expiry) || !entry.isValid()) {
                    database.deleteById(entry.id);
                    entry.deleteFile();
                    entry = null;
                }
            }
        }
        return entry;
    }

    public static Date expiryDate() {
        // 1209600000 ms is 14 days (14 × 86,400,000), and it still fits in an int before it is
        // added to the long time.
        return new Date(System.currentTimeMillis() + 1209600000);
    }

    private static boolean isExternalWritable() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED, and storage that is mounted but not
        // writable also falls back to the internal folder.
        return "mounted".equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory().canWrite() : false;
    }

    public final CacheEntry storeStream(String key, InputStream data, Date expiry, WallpaperAction monitor) throws IOException {
        String path;
        if (isExternalWritable()) {
            path = externalDir;
        } else {
            path = internalDir;
        }
        File p = new File(path);
        if (!p.exists()) {
            p.mkdirs();
        }
        // The temp file name starts with the key's hash code. createTempFile adds unique
        // characters and, with a null suffix, ".tmp", so equal keys get separate files.
        File tempFile = File.createTempFile(String.valueOf(key.hashCode()), null, p);
        long size = LicenceClient.copyStream(data, new FileOutputStream(tempFile), monitor);
        // A negative count from copyStream ends the call with null and no database row.
        if (size < 0) {
            return null;
        }
        CacheEntry e = new CacheEntry();
        e.key = key;
        e.tag = null;
        e.path = tempFile.getAbsolutePath();
        e.size = size;
        if (expiry == null) {
            // A missing expiry defaults to one day, 86,400,000 ms from now.
            expiry = new Date(System.currentTimeMillis() + 86400000);
        }
        e.expiry = expiry;
        database.insert(e);
        return e;
    }

    public final CacheEntry storeBytes(String key, String tag, byte[] bytes, Date expiry) {
        String path;
        if (isExternalWritable()) {
            path = externalDir;
        } else {
            path = internalDir;
        }
        try {
            File p = new File(path);
            if (!p.exists()) {
                p.mkdirs();
            }
            File tempFile = File.createTempFile(String.valueOf(key.hashCode()), null, p);
            FileOutputStream output = new FileOutputStream(tempFile);
            // The finally closes the stream even when the write fails, and that IOException then
            // reaches the catch below, which reports it and returns null.
            try {
                output.write(bytes);
            } finally {
                output.close();
            }
            CacheEntry e = new CacheEntry();
            e.key = key;
            e.tag = tag;
            e.path = tempFile.getAbsolutePath();
            e.size = (long) bytes.length;
            if (expiry == null) {
                expiry = new Date(System.currentTimeMillis() + 86400000);
            }
            e.expiry = expiry;
            database.insert(e);
            return e;
        } catch (IOException e2) {
            ExceptionReporter.report(e2);
            Log.e("CacheManager", e2.getMessage(), e2);
            return null;
        }
    }

    public final CacheEntry storeData(String key, byte[] bytes, Date expiry) {
        CacheEntry entry = new CacheEntry();
        entry.key = key;
        entry.tag = null;
        // No file is written and the path stays null, so openStream serves these bytes and isValid
        // always holds.
        entry.data = bytes;
        entry.size = (long) bytes.length;
        if (expiry == null) {
            expiry = new Date(System.currentTimeMillis() + 86400000);
        }
        entry.expiry = expiry;
        this.database.insert(entry);
        return entry;
    }

    public final Uri createFile(String prefix, String suffix) {
        String str;
        if (isExternalWritable()) {
            str = this.externalDir;
        } else {
            str = this.internalDir;
        }
        try {
            File p = new File(str);
            if (!p.exists()) {
                p.mkdirs();
            }
            File temp = File.createTempFile(prefix, suffix, p);
            CacheEntry e = new CacheEntry();
            // The file's path serves as the key, and the "custom" tag marks entries made here. The
            // path field holds the file URI string, and the size is -1 because the new file is
            // still empty.
            e.key = temp.getPath();
            e.tag = "custom";
            e.path = Uri.fromFile(temp).toString();
            e.size = -1;
            e.expiry = new Date(System.currentTimeMillis() + 86400000);
            this.database.insert(e);
            return Uri.fromFile(temp);
        } catch (IOException e2) {
            ExceptionReporter.report(e2);
            Log.e("CacheManager", e2.getMessage(), e2);
            return null;
        }
    }
}
