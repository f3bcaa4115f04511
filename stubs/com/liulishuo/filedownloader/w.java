// Stands in for FileDownloader's com.liulishuo.filedownloader.FileDownloader under the app's minified name; hands on to it.
package com.liulishuo.filedownloader;

import android.content.Context;

public final class w {
    private static final w INSTANCE = new w();

    private w() {
    }

    /** setup */
    public static void a(Context context) {
        FileDownloader.setup(context);
    }

    /** getImpl */
    public static w a() {
        return INSTANCE;
    }

    /** create: the same task FileDownloader.create makes, as an a_2 */
    public a_2 a(String url) {
        return new a_2(url);
    }

    /** getStatus */
    public byte b(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    /** getTotal */
    public long e(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    /** getSoFar */
    public long d(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }
}
