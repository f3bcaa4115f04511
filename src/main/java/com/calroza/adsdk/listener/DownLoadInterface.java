/*
 * Downloads an ad's app and follows it through to install. download marks the model busy, queues
 * the request and registers a one-shot receiver for that download's completion. The receiver
 * reports, arms watchInstall when the model has a package name, and starts the system installer.
 * watchInstall keeps one package-added receiver per package name in installWatchers. Both
 * receivers report through report, which sets the model's step before calling the static listener.
 * Receivers go on the application context so they outlive the screen that started the download.
 */
package com.calroza.adsdk.listener;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.calroza.adsdk.model.ADModel;

/**
 * Downloads an ad's app with the system DownloadManager and tells the one registered listener of
 * each step: type 1 when the file is complete, 2 when its install is started, 3 when the package
 * is installed.
 */
public class DownLoadInterface {
    /**
     * Single slot: a new listener replaces the old one for every download, and null silences
     * reports.
     */
    private static DownloadListener downloadListener;
    /**
     * Keyed by package name; a watcher stays here until its package is added or a newer download
     * of the same package replaces it.
     */
    private static final Map<String, BroadcastReceiver> installWatchers = new HashMap<>();

    public static void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void download(Context context, final ADModel model) {
        // isDown stops the same model from being queued twice while a download runs; it is cleared
        // only when a download ends without a file.
        if (model.isDown()) {
            return;
        }
        model.setDown(true);
        final Context app = context.getApplicationContext();
        final DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(model.getDownload_url()));
        request.setTitle(model.getAn());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, model.getId() + ".apk");
        if (model.isActionOnlyWifi()) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        final long id = dm.enqueue(request);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The complete broadcast comes for every download this app started, so only the
                // one with this id is handled.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // Unregistered first, so the receiver runs once.
                app.unregisterReceiver(this);
                // Null when the download did not succeed.
                Uri apk = dm.getUriForDownloadedFile(id);
                if (apk == null) {
                    // failed: a later click may try again
                    model.setDown(false);
                    return;
                }
                report(model, 1);
                if (!TextUtils.isEmpty(model.getPn())) {
                    // Armed before the installer starts, so the watcher is in place before the
                    // package can be added.
                    watchInstall(app, model);
                }
                app.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(apk, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                report(model, 2);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private static void watchInstall(final Context app, final ADModel model) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // Drops a watcher left from an earlier download of the same package, which would otherwise
        // report step 3 a second time.
        BroadcastReceiver old = installWatchers.remove(model.getPn());
        if (old != null) {
            app.unregisterReceiver(old);
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The data of a package-added intent is a package: URI whose scheme-specific part
                // is the package name, hence the addDataScheme above.
                if (intent.getData() != null && model.getPn().equals(intent.getData().getSchemeSpecificPart())) {
                    installWatchers.remove(model.getPn());
                    app.unregisterReceiver(this);
                    report(model, 3);
                }
            }
        };
        installWatchers.put(model.getPn(), receiver);
        app.registerReceiver(receiver, filter);
    }

    private static void report(ADModel model, int type) {
        model.setType(type);
        if (downloadListener != null) {
            downloadListener.downSuccess(model);
        }
    }
}
