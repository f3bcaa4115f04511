package com.ly.taokandian.view.dialog.viewholder;

import android.app.Activity;
import android.view.View;

import com.ly.taokandian.R;

/**
 * The guide that sends the user to WeChat's service notifications: an open-WeChat button and a
 * cancel button, wired by initDate to the listener set before it.
 */
public class OpenWeixinGuideVideHolder {
    private final View btnOpenWeixin;
    private final View btnCancel;
    private ClickWeiXinGuildListener listener;

    public OpenWeixinGuideVideHolder(View root, Activity activity) {
        btnOpenWeixin = root.findViewById(R.id.btn_open);
        btnCancel = root.findViewById(R.id.btn_cancel);
    }

    public void setClickWeiXinGuildListener(ClickWeiXinGuildListener listener) {
        this.listener = listener;
    }

    public void initDate() {
        btnOpenWeixin.setOnClickListener(v -> {
            if (listener != null) listener.openWeiXin();
        });
        btnCancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
    }

    public interface ClickWeiXinGuildListener {
        void openWeiXin();

        void onCancel();
    }
}
