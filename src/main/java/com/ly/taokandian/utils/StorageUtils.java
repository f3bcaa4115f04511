package com.ly.taokandian.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    /** The external cache directory when storage is mounted, else the internal one. */
    public static File getDiskCacheDir(Context context) {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }

    /** The app's internal cache directory. */
    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }
}
