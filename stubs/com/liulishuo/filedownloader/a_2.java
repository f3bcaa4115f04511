// Stands in for FileDownloader's BaseDownloadTask under the app's minified name; extends the library's DownloadTask.
package com.liulishuo.filedownloader;

public class a_2 extends DownloadTask {
    a_2(String url) {
        super(url);
    }

    /** setPath */
    public a_2 a(String path) {
        setPath(path);
        return this;
    }

    /** setCallbackProgressTimes */
    public a_2 b(int times) {
        setCallbackProgressTimes(times);
        return this;
    }

    /** setForceReDownload */
    public a_2 a(boolean force) {
        setForceReDownload(force);
        return this;
    }

    /** setWifiRequired */
    public a_2 c(boolean wifiRequired) {
        setWifiRequired(wifiRequired);
        return this;
    }

    /** setListener */
    public a_2 a(FileDownloadListener listener) {
        setListener(listener);
        return this;
    }

    /** getId */
    public int k() {
        return getId();
    }

    /** getFilename */
    public String r() {
        return getFilename();
    }

    /** getStatus */
    public byte B() {
        return getStatus();
    }

    /** getSpeed */
    public int A() {
        return getSpeed();
    }
}
