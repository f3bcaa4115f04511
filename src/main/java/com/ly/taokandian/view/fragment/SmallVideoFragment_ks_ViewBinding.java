/*
 * Binds SmallVideoFragment_ks to its layout: the constructor looks up the required views in
 * source, stores them in the fragment's fields and wires a debounced click on the reward-rule
 * button to the fragment's onClick. unbind clears those fields and the listener, and it may run
 * only once per binding.
 */
package com.ly.taokandian.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class SmallVideoFragment_ks_ViewBinding implements Unbinder {
    private SmallVideoFragment_ks target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View view2131230881;

    public SmallVideoFragment_ks_ViewBinding(final SmallVideoFragment_ks target, View source) {
        this.target = target;

        View view;
        target.fl_smallvideo_container = Utils.findRequiredViewAsType(source, R.id.fl_smallvideo_container, "field 'fl_smallvideo_container'", FrameLayout.class);
        // The statusBar field receives the view with id v_take_cash_bar.
        target.statusBar = Utils.findRequiredView(source, R.id.v_take_cash_bar, "field 'statusBar'");
        view = Utils.findRequiredView(source, R.id.btn_video_reward_rule, "method 'onClick'");
        view2131230881 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SmallVideoFragment_ks target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_smallvideo_container = null;
        target.statusBar = null;

        view2131230881.setOnClickListener(null);
        view2131230881 = null;
    }
}
