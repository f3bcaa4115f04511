/*
 * Popup holder for a download task. startAction shows a hint built from the task's target count
 * and the next attempt number, both read from the DownloadAdEntity singleton. Its view fields are
 * filled by its ButterKnife binding, and onClick forwards the clicked id to the listener.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.model.takecash.DownloadAdEntity;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class DownloadAdViewHolder extends BaseHolder<Integer> {

    Activity activity;

    ImageView task_icon;
    TextView task_title;
    NativeAdContainer native_ad_container;
    RelativeLayout native_view;
    TextView task_download;
    ImageView task_exchange;
    TextView tv_hint;

    boolean isReceived = false;
    boolean isDownload = false;
    boolean isInstalled = false;
    boolean isActive = false;
    int index = 0;

    private DialogAdListener dialogAdListener;
    private long oldInstallTime;

    public DownloadAdViewHolder(Activity activity) {
        // The data map passed to the base class is null, so this holder takes nothing from
        // constructor data.
        super(activity, null);
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_downloadad;
    }

    @Override
    public void startAction() {

        // The first number in the hint is the configured target. The second is getDownloadCount()
        // plus one, so the hint shows the upcoming attempt.
        int max = DownloadAdEntity.getInstance().getDownloadTaskTimes();

        // For example, a target of 3 with a count of 0 formats as 完成3次(当前第1次) followed by the
        // fixed trailing text.
        tv_hint.setText(String.format("完成%d次(当前第%d次)，下载并试玩\n可+1次提现机会", max, DownloadAdEntity.getInstance().getDownloadCount()+1));
    }

    /**
     * Bound to tv_close. Without a listener the click has no effect.
     */
    void onClick(View view) {
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }
    }

    void showAd() {

    }

    public interface DialogAdListener {
        void onInstalled();

        void onError(int errorCode, String msg);
    }
}
