// Stands in for FileDownloader's notification.FileDownloadNotificationListener under the app's minified name; extends it, taking tasks as a_2.
package com.liulishuo.filedownloader.e;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;

/**
 * The library calls the BaseDownloadTask forms; each hands on to the a_2 form that subclasses
 * override, and the a_2 forms hand on to the library's own behaviour. Tasks come from
 * com.liulishuo.filedownloader.w, so they are a_2.
 */
public abstract class c extends FileDownloadNotificationListener {
    public c(b helper) {
        super(helper);
    }

    protected abstract a_2 create(com.liulishuo.filedownloader.a_2 task);

    @Override
    protected final BaseNotificationItem create(BaseDownloadTask task) {
        return create((com.liulishuo.filedownloader.a_2) task);
    }

    protected boolean interceptCancel(com.liulishuo.filedownloader.a_2 task, a_2 item) {
        return super.interceptCancel(task, item);
    }

    @Override
    protected final boolean interceptCancel(BaseDownloadTask task, BaseNotificationItem item) {
        return interceptCancel((com.liulishuo.filedownloader.a_2) task, (a_2) item);
    }

    public void destroyNotification(com.liulishuo.filedownloader.a_2 task) {
        super.destroyNotification(task);
    }

    @Override
    public final void destroyNotification(BaseDownloadTask task) {
        destroyNotification((com.liulishuo.filedownloader.a_2) task);
    }

    public void showIndeterminate(com.liulishuo.filedownloader.a_2 task) {
        super.showIndeterminate(task);
    }

    @Override
    public final void showIndeterminate(BaseDownloadTask task) {
        showIndeterminate((com.liulishuo.filedownloader.a_2) task);
    }

    public void showProgress(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {
        super.showProgress(task, soFarBytes, totalBytes);
    }

    @Override
    public final void showProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        showProgress((com.liulishuo.filedownloader.a_2) task, soFarBytes, totalBytes);
    }

    protected void pending(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {
        super.pending(task, soFarBytes, totalBytes);
    }

    @Override
    protected final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        pending((com.liulishuo.filedownloader.a_2) task, soFarBytes, totalBytes);
    }

    protected void started(com.liulishuo.filedownloader.a_2 task) {
        super.started(task);
    }

    @Override
    protected final void started(BaseDownloadTask task) {
        started((com.liulishuo.filedownloader.a_2) task);
    }

    protected void error(com.liulishuo.filedownloader.a_2 task, Throwable e) {
        super.error(task, e);
    }

    @Override
    protected final void error(BaseDownloadTask task, Throwable e) {
        error((com.liulishuo.filedownloader.a_2) task, e);
    }
}
