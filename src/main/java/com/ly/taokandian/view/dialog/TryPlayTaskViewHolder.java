/*
 * Binds a trial-play task panel that shows one app's name, description and icon and drives a
 * single button through downloading, installing and launching that app. initDate must run first:
 * it stores the entity, builds a fresh adapter, and picks the button label and adapter status from
 * whether the package is installed or its file is already downloaded. Clicking the button
 * launches, installs or downloads; the download callback moves the button through progress to the
 * install label. Once the app is launched, either from a click or from the install callback
 * registered in the constructor, the holder reports the trial to the server and fires the close
 * listener.
 */
package com.ly.taokandian.view.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.download.FileDownLoaderCallBack;
import com.ly.taokandian.listener.AppInstallListener;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.taskcenter.TryPlayTaskEntity;
import com.ly.taokandian.utils.DeviceUtils;
import com.ly.taokandian.utils.DownLoadUtils;
import com.ly.taokandian.view.adapter.taskcenter.TryPlayTaskAdapter;
import com.ly.taokandian.widget.DownloadProgressButton;
import com.ly.taokandian.widget.RLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TryPlayTaskViewHolder implements AppInstallListener.AppInstallCallBack {

    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_app_des)
    TextView tvAppDes;
    @BindView(R.id.btn_down_load)
    DownloadProgressButton btnDownLoad;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    // 试玩详情
    TryPlayTaskAdapter tryPlayAdapter;

    @BindView(R.id.img_app_icon)
    ImageView imgAppIcon;

    /**
     * Stays null until initDate runs. While it is null, button clicks and install callbacks return
     * without doing anything.
     */
    private TryPlayTaskEntity tryPlayTaskEntity;

    Context mContext;

    @BindView(R.id.img_close)
    ImageView imgClose;
    /**
     * Optional. Every use checks it for null, so a panel with no listener simply stays open.
     */
    CloseListener closeListener;

    public TryPlayTaskViewHolder(Context context, View view) {
        this.mContext = context;
        // Binding has to happen before the click listener is attached, because btnDownLoad is null
        // until ButterKnife fills it.
        ButterKnife.bind(this, view);
        btnDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tryPlayTaskEntity == null) {
                    return;
                }
                TaoApplication.getInstance().notifyMainThred();

                //打开试玩，点击立即下载，友盟统计
                if (btnDownLoad.getText().equals("打开试玩")) {
                    // The analytics event is chosen by comparing the current label with the texts
                    // set in initDate and installCallBack. A button showing the install label logs
                    // no event.
                    MobclickAgent.onEvent(mContext, "shiwandianji");
                } else if (btnDownLoad.getText().equals("立即下载")) {
                    MobclickAgent.onEvent(mContext, "shiwandianjilijixiazai");
                }

                // The branches are checked in order: an installed package is launched and marks
                // adapter status 3; otherwise an existing file at the download path is installed;
                // otherwise a new download starts with the callback below.
                if (DeviceUtils.isInstalled(mContext, tryPlayTaskEntity.packageName)) {
                    AppUtils.launchApp(tryPlayTaskEntity.packageName);
                    tryPlayAdapter.updateTaskStatus(3);

                    tryPlayTask();

                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                } else {
                    // The local path is derived from the download URL, so calling exists() on it
                    // tells whether an earlier download finished.
                    File file = DownLoadUtils.getPathExists(TaoApplication.getInstance(), tryPlayTaskEntity.downloadUrl);
                    if (file.exists()) {
                        AppUtils.installApp(file.getPath());
                    } else {
                        DownLoadUtils.downLoad(TaoApplication.getInstance(), tryPlayTaskEntity.downloadUrl, fileDownLoaderCallBack);
                    }
                }

            }
        });

        // The callback is registered through a static setter, which is how installCallBack gets
        // called when an install is reported.
        AppInstallListener.setAppInstallCallBack(this);
    }

    /**
     * Updates the button as a download moves along. Start resets progress to 0. Completion shows
     * the install label and sets adapter status 1, the same state initDate chooses when the file
     * already exists.
     */
    FileDownLoaderCallBack fileDownLoaderCallBack = new FileDownLoaderCallBack() {
        @Override
        public void downLoadStart(BaseDownloadTask baseDownloadTask) {
            btnDownLoad.setState(0);
            btnDownLoad.setProgress(0);
        }

        @Override
        public void downLoadComplated(BaseDownloadTask baseDownloadTask) {
            btnDownLoad.setState(3);
            btnDownLoad.setCurrentText("立即安装");
            tryPlayAdapter.updateTaskStatus(1);

        }

        @Override
        public void downLoadProgress(BaseDownloadTask baseDownloadTask, long downSoFarByte, long downTotalByte, long downSpeedByte) {
            btnDownLoad.setState(1);
            // The percentage is integer arithmetic, and multiplying by 100 before dividing keeps
            // small fractions from truncating to 0. For example, 2500 of 10000 bytes gives 250000
            // / 10000 = 25.
            btnDownLoad.setProgressText("正在下载", downSoFarByte * 100 / downTotalByte);
        }

        @Override
        public void downLoadPaused(BaseDownloadTask baseDownloadTask, long soFarByte, long totalByte) {

        }

        @Override
        public void downLoadError(BaseDownloadTask baseDownloadTask, Throwable throwable) {

        }
    };

    /**
     * Each call creates a new layout manager and adapter, so any status pushed into a previous
     * adapter is dropped. Status values are 0 for not installed with no file, 1 for a downloaded
     * file, and 2 for an installed app. For example, an uninstalled app whose APK exists shows the
     * install label with status 1.
     */
    public void initDate(TryPlayTaskEntity tryPlayTaskEntity) {
        this.tryPlayTaskEntity = tryPlayTaskEntity;

        recyclerView.setLayoutManager(new RLinearLayoutManager(mContext));
        tryPlayAdapter = new TryPlayTaskAdapter(mContext);
        recyclerView.setAdapter(tryPlayAdapter);

        // With a null entity, only the empty list and the close button get set up, and the button
        // keeps its layout default text.
        if (tryPlayTaskEntity != null) {
            int appStatus = 0;
            if (!DeviceUtils.isInstalled(mContext, tryPlayTaskEntity.packageName)) {
                File file = DownLoadUtils.getPathExists(TaoApplication.getInstance(), tryPlayTaskEntity.downloadUrl);
                if (file.exists()) {
                    btnDownLoad.setCurrentText("立即安装");
                    appStatus = 1;
                } else {
                    btnDownLoad.setCurrentText("立即下载");
                }

            } else {
                btnDownLoad.setCurrentText("打开试玩");
                appStatus = 2;
            }
            tryPlayAdapter.updateTaskStatus(appStatus);

            tvAppName.setText(tryPlayTaskEntity.name);
            tvAppDes.setText(tryPlayTaskEntity.intro);
            Glide.with(mContext).load(tryPlayTaskEntity.logo).into(imgAppIcon);
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Acts only when the reported package equals the entity's package, so an empty package name
     * never matches. On a match it switches to the open label, sets status 2, launches the app,
     * reports the trial and closes the panel.
     */
    @Override
    public void installCallBack(String packageName) {
        if (tryPlayTaskEntity == null) {
            return;
        }

        if (!TextUtils.isEmpty(tryPlayTaskEntity.packageName) && tryPlayTaskEntity.packageName.equals(packageName)) {
            btnDownLoad.setCurrentText("打开试玩");
            tryPlayAdapter.updateTaskStatus(2);
            AppUtils.launchApp(packageName);

            tryPlayTask();

            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * Sends the trial report as a "token=<token>" string and returns silently when no token is
     * stored. The request runs on the io scheduler and its result is delivered on the main thread,
     * where every outcome is ignored.
     */
    private void tryPlayTask() {
        String token = TaoApplication.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        StringBuffer sb = new StringBuffer("token=");
        sb.append(TaoApplication.getInstance().getToken());

        ApiService.getInstance(TaoApplication.getInstance()).apiInterface.tryPlayTask(sb.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {

                    }
                });
    }
}
