/*
 * Callbacks for a dialog's confirm, cancel and ad-click actions.
 */
package com.ly.taokandian.listener;

public interface DialogClickListener {
    void onClickSure();

    void onClickCancel();

    void onAdClick();
}
