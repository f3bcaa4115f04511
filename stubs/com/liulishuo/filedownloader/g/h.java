// Stands in for FileDownloader's util.FileDownloadUtils under the app's minified name; hands on to it.
package com.liulishuo.filedownloader.g;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

public final class h {
    private h() {
    }

    /** getDefaultSaveFilePath */
    public static String b(String url) {
        return FileDownloadUtils.getDefaultSaveFilePath(url);
    }
}
