/*
 * Wraps the FileDownloader library to build download tasks, read their progress by id, and mirror
 * each task in a status-bar notification while relaying events to one app callback. getImpl
 * returns a single instance that is built lazily. createTask builds a task and, when isPause is
 * true, attaches a NotificationListener; every such listener shares one
 * FileDownloadNotificationHelper. The listener turns library events into NotificationItem updates
 * and into start, progress, paused, completed and error calls on the stored
 * FileDownLoaderCallBack.
 */
package com.ly.taokandian.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.ly.taokandian.R;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.utils.LogUtils;

/**
 * 下载管理类
 */
public class TasksManager {
    /**
     * Created on the first createTask call and then shared by every NotificationListener built
     * afterwards.
     */
    private FileDownloadNotificationHelper fileDownloadNotificationHelper;

    /**
     * The single receiver of download events. Setting a new one replaces the old one, and it may
     * be null because every use checks for null first.
     */
    private FileDownLoaderCallBack downLoaderCallBack;

    /**
     * The holder class is loaded only on the first getImpl call, so the instance is built lazily.
     * The JVM's class initialization builds it once, even when several threads make that first
     * call at once.
     */
    private static final class HolderClass {
        private static final TasksManager INSTANCE = new TasksManager();
    }

    public static TasksManager getImpl() {
        return HolderClass.INSTANCE;
    }

    public void setDownLoaderCallBack(FileDownLoaderCallBack downLoaderCallBack) {
        this.downLoaderCallBack = downLoaderCallBack;
    }

    /**
     * Asks FileDownloader for the status by task id and save path; pass the result to isDownloaded
     * to test for completion.
     */
    public int getStatus(final int id, final String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    /**
     * These two read byte counts by task id from FileDownloader; destroyNotification re-reads them
     * for the paused callback.
     */
    public long getTotal(final int id) {
        return FileDownloader.getImpl().getTotal(id);
    }


    public long getSoFar(final int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    /**
     * Returns null for null or empty input instead of passing it on to
     * FileDownloadUtils.getDefaultSaveFilePath.
     */
    public String createPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            return FileDownloadUtils.getDefaultSaveFilePath(path);
        }
    }

    /**
     * Builds the task but does not start it. isPause decides whether a NotificationListener is
     * attached: with false the task has no listener, so it shows no notification and sends the
     * callback no events.
     */
    public BaseDownloadTask createTask(String url, String path, boolean isPause) {
        //创建本地通知
        if (fileDownloadNotificationHelper == null) {
            fileDownloadNotificationHelper = new FileDownloadNotificationHelper();
        }

        // Progress is reported up to 100 times per download. setForceReDownload(true) makes the
        // task download again even when the file at path is already complete.
        return FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setCallbackProgressTimes(100)
                .setForceReDownload(true)
                .setWifiRequired(false)
                .setListener(isPause?new NotificationListener(fileDownloadNotificationHelper):null);
    }

    /**
     * True only for the completed status; paused, error and every other status count as not
     * downloaded.
     */
    public boolean isDownloaded(int status) {
        return status == FileDownloadStatus.completed;
    }

    /**
     * 本地通知栏
     */

    public class NotificationItem extends BaseNotificationItem {

        /**
         * The builder for the ongoing progress notification. Every show call reuses it, so only
         * the content view changes.
         */
        NotificationCompat.Builder builder;

        private BaseDownloadTask task;

        /**
         * Both the progress and the finish notification use this one channel id.
         */
        private static final String notification_channel = "tkd_download_channel";
        private static final String notification_name = "Tkd";

        private NotificationManager notificationManager;

        /**
         * Sets up the channel and the builder once per task. The title given here goes into the
         * content view and the ticker text.
         */
        private NotificationItem(BaseDownloadTask task, int id, String title, String desc) {
            super(id, title, desc);
            this.task = task;
            this.builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(), notification_channel);
            notificationManager = (NotificationManager) FileDownloadHelper.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(notification_channel, notification_name, NotificationManager.IMPORTANCE_MIN);
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId(notification_channel);
            }

            // Minimum priority, ongoing and alert-once keep repeated progress updates quiet and
            // stop the user from swiping them away. Title and text stay empty because the custom
            // content view set in show carries them.
            builder.setDefaults(Notification.DEFAULT_LIGHTS)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setOngoing(true)
                    .setContentTitle("")
                    .setContentText("")
                    .setTicker(getTitle()).setOnlyAlertOnce(true)
                    .setSound(null)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher);
        }

        /**
         * Takes the item's current status. A completed status with isShowProgress false replaces
         * the progress notification with the finish notification; every other case rebuilds and
         * reposts the progress view.
         */
        @Override
        public void show(boolean statusChanged, int status, boolean isShowProgress) {
            // The progress notification is cancelled before the finish notification is posted
            // under the same id.
            if (status == FileDownloadStatus.completed && !isShowProgress) {
                getManager().cancel(getId());
                createDownloadFinish(getId()); //下载完成 生成通知
            } else {
                // The percent uses integer division of bytes so far by the total. For example, 512
                // of 2048 bytes gives 25. A total of 0 is treated as 1, so the division cannot
                // throw.
                String str = String.format("正在下载  %s%%", getSofar() * 100L / (getTotal() == 0 ? 1 : getTotal()));
                RemoteViews remoteViews = new RemoteViews(FileDownloadHelper.getAppContext().getPackageName(), R.layout.notification_layout);
                remoteViews.setViewVisibility(R.id.mProgressBar, View.VISIBLE);
                // Status -3 returns without posting anything. -2 switches to the paused text with
                // the same percent, and -1 to the error text. Any other status keeps the
                // in-progress text.
                switch (status) {
                    case -3:
                        return;
                    case -2:
                        str = String.format("下载暂停  %s%%", getSofar() * 100L / (getTotal() == 0 ? 1 : getTotal()));
                        break;
                    case -1:
                        str = "下载错误";
                        break;
                }
                LogUtils.i(TasksManager.class.getName(),"============");
                remoteViews.setTextViewText(R.id.tv_download_title, getTitle());
                remoteViews.setTextViewText(R.id.tv_progress, str);
                // The total and the bytes so far serve directly as the maximum and the progress of
                // a determinate bar.
                remoteViews.setProgressBar(R.id.mProgressBar, getTotal(), getSofar(), false);
                builder.setContent(remoteViews);
                getManager().notify(getId(), builder.build());
            }
        }

        /**
         * Builds a separate notification that can be dismissed. Its progress bar is hidden, and
         * its content intent wraps an empty broadcast Intent.
         */
        private void createDownloadFinish(int id) {
            Intent intent = new Intent();
            PendingIntent pendingIntent = PendingIntent.getBroadcast(TaoApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews remoteViews = new RemoteViews(FileDownloadHelper.getAppContext().getPackageName(), R.layout.notification_layout);
            Notification.Builder builder = new Notification.Builder(FileDownloadHelper.getAppContext());
            builder.setContentTitle("");
            builder.setContentText("");
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentIntent(pendingIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(notification_channel, notification_name, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId(notification_channel);
            }

            remoteViews.setViewVisibility(R.id.mProgressBar, View.INVISIBLE);
            remoteViews.setTextViewText(R.id.tv_download_title, getTitle());
            remoteViews.setTextViewText(R.id.tv_progress, "下载完成 点击查看详情");
            builder.setContent(remoteViews);
            Notification notification = builder.build();
            // Assigning flags replaces every flag set through the builder with exactly auto-cancel
            // plus ongoing.
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;

            getManager().notify(id, notification);
        }

    }

    /**
     * Bridges FileDownloader events to NotificationItem updates through the shared helper and to
     * the stored callback. Each callback call is skipped while no callback is set.
     */
    private class NotificationListener extends FileDownloadNotificationListener {
        private static final String TAG = "NotificationListener";

        public NotificationListener(FileDownloadNotificationHelper helper) {
            super(helper);
        }

        @Override
        protected BaseNotificationItem create(BaseDownloadTask task) {

            // The notification id is task.getId(), the same id later passed to getSoFar and
            // getTotal. The description is left empty.
            return new NotificationItem(task, task.getId(), task.getFilename(), "");
        }

        /**
         * Returns false only for the error and warn statuses and true for every other status.
         */
        @Override
        protected boolean interceptCancel(BaseDownloadTask task, BaseNotificationItem statusUpdate) {
            if (task.getStatus() == FileDownloadStatus.error) {
                return false;
            }
            if (task.getStatus() == FileDownloadStatus.warn) {
                return false;
            }
            return true;
        }

        /**
         * Runs when a task ends. It first refreshes the notification with the final status, then
         * reports by status. Completed and paused go only to the callback. Error and warn also run
         * the base teardown and report an error with a null throwable.
         */
        @Override
        public void destroyNotification(BaseDownloadTask task) {
            super.showIndeterminate(task);
            if (task.getStatus() == FileDownloadStatus.completed) {
                if (TasksManager.this.downLoaderCallBack != null) {
                    TasksManager.this.downLoaderCallBack.downLoadComplated(task);
                }
            } else if (task.getStatus() == FileDownloadStatus.error || task.getStatus() == FileDownloadStatus.warn) {
                super.destroyNotification(task);
                if (TasksManager.this.downLoaderCallBack != null) {
                    TasksManager.this.downLoaderCallBack.downLoadError(task,null);
                }
            } else if (task.getStatus() == FileDownloadStatus.paused) {
                if (TasksManager.this.downLoaderCallBack != null) {
                    // The paused report uses byte counts re-read from FileDownloader by task id,
                    // not values carried by the event.
                    TasksManager.this.downLoaderCallBack.downLoadPaused(task, TasksManager.this.getSoFar(task.getId()), TasksManager.this.getTotal(task.getId()));
                }
            }
        }

        /**
         * Keeps the base error handling and also prints the throwable's stack trace.
         */
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            e.printStackTrace();
        }

        /**
         * Pending events do nothing here; the base pending step runs later, from started.
         */
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        /**
         * Replays the base pending step with zero byte counts before the base started step, so the
         * base listener still sees both steps in that order.
         */
        @Override
        protected void started(BaseDownloadTask task) {
            super.pending(task, 0, 0);
            super.started(task);
        }

        /**
         * Updates the notification first, then passes the bytes so far, the total and the task's
         * current speed to the callback.
         */
        @Override
        public void showProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.showProgress(task, soFarBytes, totalBytes);
            if (TasksManager.this.downLoaderCallBack != null) {
                TasksManager.this.downLoaderCallBack.downLoadProgress(task, soFarBytes, totalBytes, task.getSpeed());
            }
        }

        /**
         * Sends a start event only when the task status is started; other indeterminate updates
         * just refresh the notification.
         */
        @Override
        public void showIndeterminate(BaseDownloadTask task) {
            super.showIndeterminate(task);
            if (task.getStatus() == FileDownloadStatus.started) {
                if (TasksManager.this.downLoaderCallBack != null) {
                    TasksManager.this.downLoaderCallBack.downLoadStart(task);
                }
            }

        }
    }

}
