/*
 * Binds RewardWindowHolder to its inflated layout. The constructor fills five TextView fields on
 * the holder and sends two clickable views, close and double, to onViewClicked through debouncing
 * listeners. The close view serves both as a field and as a click target. closeView and btnDouble
 * keep the clickable views so that unbind can detach their listeners. unbind nulls the holder's
 * fields and these references, and it throws if called twice.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class RewardWindowHolder_ViewBinding implements Unbinder {

    private RewardWindowHolder target;
    /**
     * The close view, kept only so that unbind can remove its listener.
     */
    private View closeView;
    /**
     * The double-reward button, kept only so that unbind can remove its listener.
     */
    private View btnDouble;

    public RewardWindowHolder_ViewBinding(final RewardWindowHolder target, View source) {
        this.target = target;

        View view;
        target.tvPopupwindowRewardMycoin = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward_mycoin,
                "field 'tvPopupwindowRewardMycoin'", TextView.class);
        // A required lookup, so the close view must exist even though the field below is filled
        // through an optional lookup.
        view = Utils.findRequiredView(source, R.id.tv_popupwindow_reward_close,
                "field 'tvPopupwindowRewardClose' and method 'onViewClicked'");
        // The lookup runs inside the close view itself, and findViewById returns a view whose own
        // id matches, so the field and the click target are the same view, cast to TextView.
        target.tvPopupwindowRewardClose = Utils.findOptionalViewAsType(view, R.id.tv_popupwindow_reward_close,
                "field 'tvPopupwindowRewardClose'", TextView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPopupwindowReward = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward,
                "field 'tvPopupwindowReward'", TextView.class);
        target.tvPopupwindowRewardStep = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward_step,
                "field 'tvPopupwindowRewardStep'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        // The double-reward button has no holder field; it only forwards taps to onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_popupwindow_reward_double,
                "method 'onViewClicked'");
        btnDouble = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RewardWindowHolder target = this.target;
        // A null target marks bindings that were already cleared, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPopupwindowRewardMycoin = null;
        target.tvPopupwindowRewardClose = null;
        target.tvPopupwindowReward = null;
        target.tvPopupwindowRewardStep = null;
        target.tvTitle = null;

        // Detaching both listeners drops the anonymous classes that hold the holder.
        closeView.setOnClickListener(null);
        closeView = null;
        btnDouble.setOnClickListener(null);
        btnDouble = null;
    }
}
