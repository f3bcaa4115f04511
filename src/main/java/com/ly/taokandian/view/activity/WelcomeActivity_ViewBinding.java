/*
 * Links three views of WelcomeActivity's layout to its fields and sets them to null again in
 * unbind. Each lookup checks the view's type, and binding throws if any id is missing from the
 * window.
 */
package com.ly.taokandian.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

/**
 * Binds the splash ad container, the logo and the static opening image.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // The one-argument form searches from the window's decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // flSplash is typed FrameLayout, so a view of another class under fl_splash makes the bind
    // fail.
    target.flSplash = Utils.findRequiredViewAsType(source, R.id.fl_splash, "field 'flSplash'", FrameLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // imgKaipingImg is bound from img_kaiping_img; keep the field and id names in step when
    // renaming.
    target.imgKaipingImg = Utils.findRequiredViewAsType(source, R.id.img_kaiping_img, "field 'imgKaipingImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is already null here, so a repeated unbind stops at the check above.
    this.target = null;

    target.flSplash = null;
    target.ivLogo = null;
    target.imgKaipingImg = null;
  }
}
