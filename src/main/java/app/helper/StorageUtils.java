/*
 * Returns the app's external cache directory only while external storage is mounted, and null
 * otherwise, so callers must handle null.
 */
package app.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static File getExternalCacheDir(Context context) {
        if (isExternalStorageMounted()) {
            return context.getExternalCacheDir();
        }
        return null;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
