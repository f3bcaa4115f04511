package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;

import com.ly.taokandian.R;

/**
 * The "withdrawal status changed" dialog: its check-now and close buttons go to one listener,
 * which tells them apart by view id.
 */
public class CashStatusUpdateViewHolder {
    private final View btnCheckNow;
    private final View btnClose;

    public CashStatusUpdateViewHolder(View root) {
        btnCheckNow = root.findViewById(R.id.btn_dialog_cash_success_checknow);
        btnClose = root.findViewById(R.id.btn_close);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        btnCheckNow.setOnClickListener(listener);
        btnClose.setOnClickListener(listener);
    }
}
