package com.ly.taokandian.utils;

import android.content.Context;

import com.ly.taokandian.download.FileDownLoaderCallBack;
import com.ly.taokandian.download.TasksManager;

import java.io.File;

/**
 * Downloads (an APK) with a progress notification through TasksManager, one callback at a time.
 */
public class DownLoadUtils {
    public static void downLoad(Context context, String url, FileDownLoaderCallBack callBack) {
        TasksManager manager = TasksManager.getImpl();
        manager.setDownLoaderCallBack(callBack);
        manager.createTask(url, getPathExists(context, url).getPath(), true).start();
    }

    /** The file url is (or will be) downloaded to; it exists once the download is complete. */
    public static File getPathExists(Context context, String url) {
        String path = TasksManager.getImpl().createPath(url);
        return new File(path == null ? "" : path);
    }
}
