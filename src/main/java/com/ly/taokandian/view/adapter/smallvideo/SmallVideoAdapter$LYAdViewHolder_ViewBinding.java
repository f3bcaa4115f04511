/*
 * Connects a LYAdViewHolder to the views of its row. The constructor looks up eight child views of
 * the given root by id and stores each one in the holder's field, and unbind nulls those fields
 * again. Every lookup is required, so a layout that lacks any of these ids fails at bind time,
 * with the field name in the error. The target reference doubles as the binding's state: once
 * unbind clears it, the binding is spent.
 */
package com.ly.taokandian.view.adapter.smallvideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class SmallVideoAdapter$LYAdViewHolder_ViewBinding implements Unbinder {
  private SmallVideoAdapter.LYAdViewHolder target;

  public SmallVideoAdapter$LYAdViewHolder_ViewBinding(SmallVideoAdapter.LYAdViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnAd = Utils.findRequiredViewAsType(source, R.id.btn_ad, "field 'btnAd'", TextView.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
    target.likeTv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTv'", TextView.class);
    target.tvAdLable = Utils.findRequiredViewAsType(source, R.id.tv_ad_lable, "field 'tvAdLable'", TextView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
  }

  @Override
  public void unbind() {
    SmallVideoAdapter.LYAdViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.flVideo = null;
    target.tvTitle = null;
    target.btnAd = null;
    target.shareTv = null;
    target.likeTv = null;
    target.tvAdLable = null;
    target.tvJump = null;
  }
}
