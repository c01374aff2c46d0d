/*
 * Builds fixed storage locations once, when the class loads: a base folder on external storage,
 * its hidden defaults folder, and the default file as both a file URI and a File.
 */
package unnamed;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public final class AppPaths {
    public static final Uri defaultUri;
    public static final File baseFile;
    public static final File defaultFile;
    public static final String basePath;
    private static String baseDir = (Environment.getExternalStorageDirectory().toString() + "/AndWobble2");
    private static String defaultsDir;

    static {
        String savePath = baseDir + "/save";
        defaultsDir = baseDir + "/.defaults";
        defaultUri = Uri.parse("file://" + defaultsDir + "/default.wbl");
        baseFile = new File(baseDir);
        new File(baseDir);
        defaultFile = new File(defaultUri.getEncodedPath());
        basePath = Environment.getExternalStorageDirectory().toString() + "/AndWobble2";
    }

    private AppPaths() {
    }
}
