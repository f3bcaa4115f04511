/*
 * Shows a permission explanation dialog with an optional title and HTML-formatted content, both
 * taken from the data map under PARAM_TITLE and PARAM_CONTENT. tvTitle and tvContent are filled by
 * the binding class and must be bound before startAction runs.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;

import java.util.Map;

/**
 * 权限申请辅助说明
 *
 */

public class PermissionHintWindowHolder extends BaseHolder<Boolean> {
    /**
     * 标题
     */
    public static final String PARAM_TITLE = "title";

    /**
     * 内容
     */
    public final static String PARAM_CONTENT = "content";


    TextView tvContent;

    TextView tvTitle;


    public PermissionHintWindowHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public int initView() {
        return R.layout.pop_permission_hint;
    }

    @Override
    public void startAction() {
        // 标题
        if (getData().containsKey(PARAM_TITLE)) {
            // The title is made visible only when the key exists; otherwise tvTitle keeps whatever
            // visibility the layout gives it. A key present with a null value shows the text null.
            String title = String.valueOf(getData().get(PARAM_TITLE));
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // Content is rendered with Html.fromHtml. A missing key gives empty text, while a key with
        // a null value renders as the text null.
        String content = String.valueOf(getData().get(PARAM_CONTENT));
        if (getData().containsKey(PARAM_CONTENT)) {
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setText("");
        }
    }
}
