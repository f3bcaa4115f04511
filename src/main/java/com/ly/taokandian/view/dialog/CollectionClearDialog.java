/*
 * Builds the dialog from dialog_collection_clear in the custom_dialog style and binds it with
 * ButterKnife; confirm dismisses first and only then calls the listener, if one is set.
 */
package com.ly.taokandian.view.dialog;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;

import com.ly.taokandian.R;

/** Asks before clearing collections or history: confirm closes it and tells the listener, cancel only closes it. */
public class CollectionClearDialog extends Dialog {
    private OnConfirmListener onConfirmListener;

    public CollectionClearDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_collection_clear);
        // Binding comes after setContentView, so the dialog's views already exist.
        ButterKnife.bind(this);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    void onBtnTvCancelClicked() {
        dismiss();
    }

    void onBtnTvConfirmClicked() {
        dismiss();
        // The listener runs with the dialog already closing; with no listener set, confirm acts
        // like cancel.
        if (onConfirmListener != null) onConfirmListener.onConfirm();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
