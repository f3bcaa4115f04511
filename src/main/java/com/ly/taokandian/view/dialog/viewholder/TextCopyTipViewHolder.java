/*
 * Forwards taps on the tip's buttons to one listener, which each tap reads only when it happens,
 * so the listener may be set before or after wiring. The close button is wired at construction;
 * the open button only once initDate supplies the text and platform.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shows the invitation text to paste by hand, with a button that opens the chosen platform's app
 * (QQ or WeChat) and a close button.
 */
public class TextCopyTipViewHolder {
    private final TextView tvContent;
    private final TextView btnOpen;
    private final View btnClose;
    /**
     * May stay null; each tap then does nothing.
     */
    private OnTextClickListener listener;

    public TextCopyTipViewHolder(View root) {
        tvContent = root.findViewById(R.id.tv_content);
        btnOpen = root.findViewById(R.id.btn_open);
        btnClose = root.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(v -> {
            if (listener != null) listener.onClickClose();
        });
    }

    public void initDate(String text, SHARE_MEDIA platform) {
        tvContent.setText(text);
        // QQ and QZONE both get the QQ label; any other platform, null included, gets the WeChat
        // label.
        boolean qq = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE;
        btnOpen.setText(qq ? "打开QQ" : "打开微信");
        btnOpen.setOnClickListener(v -> {
            // The platform passed to initDate is captured, so a later initDate call rewires the
            // button with the new one.
            if (listener != null) listener.onOpenPlatform(platform);
        });
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.listener = listener;
    }

    public interface OnTextClickListener {
        void onClickClose();

        void onOpenPlatform(SHARE_MEDIA platform);
    }
}
