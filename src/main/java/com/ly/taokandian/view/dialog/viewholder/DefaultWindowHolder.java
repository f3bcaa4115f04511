/*
 * Generic confirm dialog filled from a string-keyed map. startAction shows the title only when its
 * key is present, and sets the content as HTML when the content_html key exists. It shows the
 * cancel button and divider only for a non-null cancel text, then sets the confirm text and an
 * optional colour. Cancel reports false and confirm reports true to the listener, if one is set.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.listener.MOnClickListener;

import java.util.Map;

/**
 * 默认的弹窗
 */
public class DefaultWindowHolder extends BaseHolder<Boolean> {
    TextView tvContent;
    TextView tvTitle;
    TextView btnCancel;
    TextView btnConfirm;
    View vLine;

    // 弹窗内容
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_CONTENT_HTML = "content_html";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_CONFIRM_TEXT = "confirm_text";
    public static final String PARAM_CONFIRM_TEXT_COLOR = "confirm_text_color";
    public static final String PARAM_CANCEL_TEXT = "cancel_text";


    /**
     * direction is passed to BaseHolder unchanged.
     */
    public DefaultWindowHolder(Context context, Map<String, Object> data, int direction) {
        super(context, data, direction);
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_default;
    }

    @Override
    public void startAction() {
        // The map is read without a null check, so getData() must return a map here.
        if (getData().containsKey(PARAM_TITLE)) {
            String title = String.valueOf(getData().get(PARAM_TITLE));
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // String.valueOf turns a missing content entry into the text "null".
        String content = String.valueOf(getData().get(PARAM_CONTENT));
        // Only the key's presence counts; its value is never read, and the HTML still comes from
        // the content entry.
        if (getData().containsKey(PARAM_CONTENT_HTML)) {
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setText(content);
        }

        // Without a cancel text, the cancel button and divider keep their layout visibility and
        // get no click handler.
        Object cancelText = getData().get(PARAM_CANCEL_TEXT);
        if (cancelText != null) {
            btnCancel.setText(String.valueOf(cancelText));
            btnCancel.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);

            btnCancel.setOnClickListener(new MOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (getListener() != null) {
                        getListener().onClick(false);
                    }
                }
            });
        }

        // A missing confirm text likewise shows as "null".
        String confirmText = String.valueOf(getData().get(PARAM_CONFIRM_TEXT));
        btnConfirm.setText(confirmText);

        if (getData().get(PARAM_CONFIRM_TEXT_COLOR) != null) {
            // An Integer colour resource id (R.color.*), resolved here; any other type fails the
            // cast.
            int color = (int) getData().get(PARAM_CONFIRM_TEXT_COLOR);
            btnConfirm.setTextColor(getContext().getResources().getColor(color));
        }

        // Confirm always gets a handler, whatever the other entries hold.
        btnConfirm.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (getListener() != null) {
                    getListener().onClick(true);
                }
            }
        });
    }
}
