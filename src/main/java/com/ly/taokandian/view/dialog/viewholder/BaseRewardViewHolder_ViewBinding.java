/*
 * Fills BaseRewardViewHolder's fields from the given root view. btn_close is cast into the
 * btnClose TextView field and also wired to the btnClose method through a debouncing listener. The
 * remaining ad views are looked up by id and checked against their expected types. unbind nulls
 * every field and detaches the click listener.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class BaseRewardViewHolder_ViewBinding implements Unbinder {
    private BaseRewardViewHolder target;

    private View view2131230802;

    @UiThread
    public BaseRewardViewHolder_ViewBinding(final BaseRewardViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'btnClose'");
        // castView throws if the view found under btn_close is not a TextView, so the layout must
        // declare a TextView or a subclass of it there.
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", TextView.class);
        view2131230802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClose();
            }
        });
        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, so
        // any layout used with this holder must contain every id below.
        target.sign_ad_view = Utils.findRequiredViewAsType(source, R.id.sign_ad_view, "field 'sign_ad_view'", FrameLayout.class);
        target.ivListitemVideo = Utils.findRequiredViewAsType(source, R.id.iv_listitem_video, "field 'ivListitemVideo'", FrameLayout.class);
        target.ivAdBig = Utils.findRequiredViewAsType(source, R.id.iv_ad_big, "field 'ivAdBig'", ImageView.class);
        target.btnListitemCreative = Utils.findRequiredViewAsType(source, R.id.btn_listitem_creative, "field 'btnListitemCreative'", Button.class);
        target.tvRedPacketHint = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_hint, "field 'tvRedPacketHint'", TextView.class);
        target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tvAdTitle'", TextView.class);
        // The tvAdDesc field is bound from the view with id tv_source_desc_layout, so renaming
        // either the field or the id needs the other side changed too.
        target.tvAdDesc = Utils.findRequiredViewAsType(source, R.id.tv_source_desc_layout, "field 'tvAdDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseRewardViewHolder target = this.target;
        // Throws on a second unbind, because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClose = null;
        target.sign_ad_view = null;
        target.ivListitemVideo = null;
        target.ivAdBig = null;
        target.btnListitemCreative = null;
        target.tvRedPacketHint = null;
        target.tvAdTitle = null;
        target.tvAdDesc = null;

        // The stored view is used to drop the click listener so it no longer holds the target.
        view2131230802.setOnClickListener(null);
        view2131230802 = null;
    }
}
