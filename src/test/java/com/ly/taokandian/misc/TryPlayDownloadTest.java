/*
 * Drives the try-play task dialog from MainActivity along three paths: download from a local HTTP
 * server then install, open an app already installed, and an install broadcast after MainActivity
 * was recreated. Downloads run through FileDownloader's service, which is bound by hand to an
 * instance built here. The installed app is faked in Robolectric's package manager, and
 * ACTION_PACKAGE_ADDED broadcasts take the place of the system's notice. The dialog's close
 * listener sets closed, and the backend's report list is polled for a playttt report for the
 * logged-in user.
 */
package com.ly.taokandian.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.model.taskcenter.TryPlayTaskEntity;
import com.ly.taokandian.utils.DownLoadUtils;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.dialog.CustomDialog;
import com.ly.taokandian.view.dialog.TryPlayTaskViewHolder;
import com.ly.taokandian.widget.DownloadProgressButton;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.backend.BackendServer;
import standin.backend.State;

/** The try-play dialog downloads the app with a notification, installs it, and once installed opens it and reports the task. */
public class TryPlayDownloadTest extends AppTestBase {
    /**
     * This package name is used both for the served task and for the faked install, and installs
     * of other packages must be ignored.
     */
    private static final String GAME = "com.example.game";
    private HttpServer server;
    /**
     * serveGame fills this from a fixed seed, and the downloaded file is compared with it byte for
     * byte.
     */
    private final byte[] apk = new byte[200_000];
    /**
     * Set by the dialog's close listener. It starts false in each test because JUnit creates a new
     * instance for every test method.
     */
    private boolean closed;

    @After
    public void stop() {
        // Only the download test starts a server, so the field may be null here.
        if (server != null) server.stop(0);
    }

    @Test
    public void downloadInstallThenOpenReportsTheTask() throws Exception {
        login();
        State.User user = BackendServer.state().tokens.get(app.getToken());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TryPlayTaskEntity game = serveGame();
        View dialog = showDialog(main, game);
        DownloadProgressButton button = dialog.findViewById(R.id.btn_down_load);
        // Before any download, the button shows its first label and the first step row is not
        // done.
        assertEquals("立即下载", button.getText());
        assertEquals("未完成", step(dialog, 0));

        button.performClick();
        await(() -> button.getText().equals("立即安装"));
        // getPathExists gives the local file for the URL, and its bytes must equal what the server
        // sent.
        File file = DownLoadUtils.getPathExists(app, game.downloadUrl);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals("已完成", step(dialog, 0));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is showing after the download; its custom content view is
        // inflated to read its text.
        assertEquals(1, shadowOf(notifications).size());
        View finished = shadowOf(notifications).getAllNotifications().get(0).contentView.apply(app, new FrameLayout(app));
        assertEquals("下载完成 点击查看详情", ((TextView) finished.findViewById(R.id.tv_progress)).getText().toString());

        // The downloaded file goes to the system installer.
        button.performClick();
        // The second click starts ACTION_VIEW with the APK MIME type, which is how the system
        // installer is asked to install a package.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Once the system reports the install, the app is opened, the task reported and the dialog closed.
        ComponentName launcher = installGame();
        // An install of a different package must not close the dialog, so the handling depends on
        // the package name in the data URI.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        idle();
        assertFalse("another app's install is not this task's", closed);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
        idle();
        // After the matching broadcast, the button shows its open label, the dialog is closed and
        // the game's launcher activity is started.
        assertEquals("打开试玩", button.getText());
        assertTrue(closed);
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        // The report goes out in the background, so the backend's list is polled until it holds a
        // playttt entry for this user.
        await(() -> BackendServer.state().reports.stream().anyMatch(r -> "playttt".equals(r.get("report")) && user.id.equals(r.get("user"))));
    }

    @Test
    public void installedAppIsOpenedAtOnce() throws Exception {
        login();
        State.User user = BackendServer.state().tokens.get(app.getToken());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The game is installed before the dialog is shown, so the dialog skips the download path.
        ComponentName launcher = installGame();
        TryPlayTaskEntity game = new TryPlayTaskEntity();
        game.packageName = GAME;
        View dialog = showDialog(main, game);
        DownloadProgressButton button = dialog.findViewById(R.id.btn_down_load);
        // The app is already present, so the button starts on its open label, step 1 is done and
        // step 2 is pending; the click completes step 2.
        assertEquals("打开试玩", button.getText());
        assertEquals("已完成", step(dialog, 1));
        assertEquals("未完成", step(dialog, 2));
        button.performClick();
        assertEquals("已完成", step(dialog, 2));
        assertTrue(closed);
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        await(() -> BackendServer.state().reports.stream().anyMatch(r -> "playttt".equals(r.get("report")) && user.id.equals(r.get("user"))));
    }

    @Test
    public void anInstallIsReportedOnceAfterTheMainScreenWasReopened() {
        login();
        State.User user = BackendServer.state().tokens.get(app.getToken());
        // A first MainActivity is created and fully torn down before the second one. The install
        // must still be reported and opened once, not once for each screen that was made.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy(); // the screen was left once
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TryPlayTaskEntity game = new TryPlayTaskEntity();
        game.packageName = GAME;
        showDialog(main, game);
        ComponentName launcher = installGame();
        // Drops the activities started during setup, so the only start left to read is the game's
        // launcher.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
        idle();
        await(() -> BackendServer.state().reports.stream().anyMatch(r -> "playttt".equals(r.get("report"))));
        // Exactly one playttt report for this user, even though two MainActivity instances were
        // created.
        assertEquals(1, BackendServer.state().reports.stream().filter(r -> "playttt".equals(r.get("report")) && user.id.equals(r.get("user"))).count());
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        // No second launch follows the first.
        assertNull("the installed app is opened once", shadowOf(app).getNextStartedActivity());
    }

    private TryPlayTaskEntity serveGame() throws Exception {
        new Random(3).nextBytes(apk);
        // Port 0 lets the system pick a free loopback port, and the download URL reads that port
        // back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/game.apk", ex -> {
            // The Content-Length is the full APK size, so the downloader knows the total length.
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        server.start();
        // FileDownloader works in its own service, which the host binds; Robolectric hands over the one made here.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
        TryPlayTaskEntity game = new TryPlayTaskEntity();
        game.name = "Game";
        game.intro = "Play for 3 minutes";
        game.packageName = GAME;
        game.downloadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        return game;
    }

    /** Shows the try-play dialog over the screen as the app's dialogs are shown. */
    private View showDialog(MainActivity main, TryPlayTaskEntity game) {
        // Inflated with no parent, then handed to CustomDialog as the content view.
        View view = LayoutInflater.from(main).inflate(R.layout.dialog_try_play_task, null);
        TryPlayTaskViewHolder holder = new TryPlayTaskViewHolder(main, view);
        holder.setCloseListener(() -> closed = true);
        // Binds the task before show(); idle() afterwards lets the step list lay out so that
        // step() can read its rows.
        holder.initDate(game);
        new CustomDialog(main, view, R.style.custom_dialog, 0.8f).show();
        idle();
        return view;
    }

    private ComponentName installGame() {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        // Registers the package with Robolectric's package manager, so installed-app checks find
        // it.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(GAME, GAME + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter makes this activity the package's launch target, which is the
        // component the tests expect to be started.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        return launcher;
    }

    private String step(View dialog, int position) {
        // idle() runs first so the step rows are laid out; otherwise
        // findViewHolderForAdapterPosition would give null.
        idle();
        RecyclerView steps = dialog.findViewById(R.id.recyclerView);
        return ((TextView) steps.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_state)).getText().toString();
    }
}
