// Stands in for FileDownloader's util.FileDownloadHelper under the app's minified name; hands on to it.
package com.liulishuo.filedownloader.g;

import android.content.Context;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

public final class d {
    private d() {
    }

    /** getAppContext */
    public static Context a() {
        return FileDownloadHelper.getAppContext();
    }
}
