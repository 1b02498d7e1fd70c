package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's cache folder: the external one when preferred and mounted, else the internal one.
 */
public final class StorageUtils {

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File dir = null;
        // The external cache is only asked for while storage is mounted. It can still come back
        // null, hence the fallback to the internal one.
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }

}
