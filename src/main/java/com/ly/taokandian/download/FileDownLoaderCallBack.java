/*
 * Events of one FileDownloader task, passed to the listener: start, progress with bytes so far,
 * total and speed, pause, completion, and error with its cause.
 */
package com.ly.taokandian.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface FileDownLoaderCallBack {
    void downLoadStart(BaseDownloadTask task);

    void downLoadComplated(BaseDownloadTask task);

    void downLoadProgress(BaseDownloadTask task, long soFarBytes, long totalBytes, long speed);

    void downLoadPaused(BaseDownloadTask task, long soFarBytes, long totalBytes);

    void downLoadError(BaseDownloadTask task, Throwable throwable);
}
