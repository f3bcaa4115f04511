/*
 * Fills an SNAdViewHolder's fields from the views of its row and clears them on unbind, using the
 * same one-shot pattern as the other holder bindings. Seven lookups also check the view's class,
 * while likeLl and shareLl are taken as plain views. The field tvAdTitle reads the view with id
 * tv_title, so the layout must keep that id rather than one named after the field.
 */
package com.ly.taokandian.view.adapter.smallvideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class SmallVideoAdapter$SNAdViewHolder_ViewBinding implements Unbinder {
  private SmallVideoAdapter.SNAdViewHolder target;

  public SmallVideoAdapter$SNAdViewHolder_ViewBinding(SmallVideoAdapter.SNAdViewHolder target,
      View source) {
    this.target = target;

    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", FrameLayout.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvAdTitle'", TextView.class);
    target.btnAd = Utils.findRequiredViewAsType(source, R.id.btn_ad, "field 'btnAd'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
    target.likeTv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTv'", TextView.class);
    // These two lookups have no type check, so the fields accept whatever view class the layout
    // uses for these ids.
    target.likeLl = Utils.findRequiredView(source, R.id.like_ll, "field 'likeLl'");
    target.shareLl = Utils.findRequiredView(source, R.id.share_ll, "field 'shareLl'");
    target.tvAdLable = Utils.findRequiredViewAsType(source, R.id.tv_ad_lable, "field 'tvAdLable'", TextView.class);
  }

  @Override
  public void unbind() {
    SmallVideoAdapter.SNAdViewHolder target = this.target;
    // Throws if unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLayout = null;
    target.tvAdTitle = null;
    target.btnAd = null;
    target.ivIcon = null;
    target.shareTv = null;
    target.likeTv = null;
    target.likeLl = null;
    target.shareLl = null;
    target.tvAdLable = null;
  }
}
