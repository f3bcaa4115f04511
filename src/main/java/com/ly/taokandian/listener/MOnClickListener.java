/*
 * Passes every View click straight to the subclass's abstract onViewClick.
 */
package com.ly.taokandian.listener;

import android.view.View;

public abstract class MOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
