/*
 * Binds SmallVideoJzvdStd's public view fields to their ids inside a source view and wires a tap
 * on ivPlay to clickPlayBtn, using ButterKnife helpers that throw when a required id is missing.
 * It keeps the target and the ivPlay view so unbind can null each bound field and detach the click
 * listener; unbind may run only once.
 */
package com.ly.taokandian.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class SmallVideoJzvdStd_ViewBinding implements Unbinder {
    private SmallVideoJzvdStd target;
    private View ivPlayView;

    public SmallVideoJzvdStd_ViewBinding(SmallVideoJzvdStd target) {
        // The one-argument form looks the views up inside the target itself.
        this(target, target);
    }

    public SmallVideoJzvdStd_ViewBinding(final SmallVideoJzvdStd target, View source) {
        this.target = target;

        target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
        target.likeTv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTv'", TextView.class);
        target.shareView = Utils.findRequiredView(source, R.id.share_ll, "field 'shareView'");
        target.likeView = Utils.findRequiredView(source, R.id.like_ll, "field 'likeView'");
        target.likeIv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'likeIv'",ImageView.class);
        View view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'clickPlayBtn'");
        // The second lookup runs on view, which itself carries iv_play, so it yields the same view
        // typed as ImageView.
        target.ivPlay = Utils.findOptionalViewAsType(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        ivPlayView = view;
        // The debouncing listener drops repeated clicks in quick succession and then calls
        // clickPlayBtn, which always resumes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickPlayBtn();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",TextView.class);
        target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        SmallVideoJzvdStd target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareTv = null;
        target.likeTv = null;
        target.shareView = null;
        target.likeView = null;
        target.likeIv = null;
        target.ivPlay = null;
        target.tvTitle = null;
        target.shareIv = null;

        // Detaching the listener drops its captured reference to the target.
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
    }
}
