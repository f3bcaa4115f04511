/*
 * Binds ShortPlayFragment's fl_container and statusBar fields from its inflated root view and
 * clears them again on unbind. This is the usual ButterKnife binding shape.
 */
package com.ly.taokandian.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class ShortPlayFragment_ViewBinding implements Unbinder {
    private ShortPlayFragment target;

    public ShortPlayFragment_ViewBinding(ShortPlayFragment target, View view) {
        this.target = target;
        // ButterKnife's findRequired helpers throw if the id is missing from the view, and the
        // message names the field.
        target.fl_container = Utils.findRequiredViewAsType(view, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
        target.statusBar = Utils.findRequiredView(view, R.id.v_take_cash_bar, "field 'statusBar'");
    }

    @Override
    public void unbind() {
        ShortPlayFragment target = this.target;
        // A second unbind throws instead of silently clearing fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fl_container = null;
        target.statusBar = null;
    }
}
