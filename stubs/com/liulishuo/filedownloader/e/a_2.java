// Stands in for FileDownloader's notification.BaseNotificationItem under the app's minified name; extends it.
package com.liulishuo.filedownloader.e;

import com.liulishuo.filedownloader.notification.BaseNotificationItem;

public abstract class a_2 extends BaseNotificationItem {
    public a_2(int id, String title, String desc) {
        super(id, title, desc);
    }
}
