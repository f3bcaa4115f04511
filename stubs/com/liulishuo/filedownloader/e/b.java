// Stands in for FileDownloader's notification.FileDownloadNotificationHelper under the app's minified name; extends it.
package com.liulishuo.filedownloader.e;

import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;

public class b extends FileDownloadNotificationHelper<a_2> {
}
