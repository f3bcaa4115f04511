/*
 * Builds the dialog from its layout in the constructor and offers setters that return the dialog
 * itself, so calls chain, e.g. new
 * CommonDialog(ctx).setTitle(t).setMessage(m).setSureClickListener(s, l).show().
 */
package com.ly.taokandian.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;

/** A title, a message and one button (dialog_common). */
public class CommonDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView btnSure;

    public CommonDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_common);
        // The views are looked up once, right after setContentView, and the setters use them
        // without null checks.
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        btnSure = findViewById(R.id.btn_sure);
    }

    /**
     * A String argument picks this overload over Dialog's setTitle(CharSequence), so the text goes
     * to the layout's view, not to the window title.
     */
    public CommonDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CommonDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public CommonDialog setSureClickListener(String text, View.OnClickListener listener) {
        btnSure.setText(text);
        // Replaces any earlier listener; closing the dialog is left to that listener.
        btnSure.setOnClickListener(listener);
        return this;
    }
}
