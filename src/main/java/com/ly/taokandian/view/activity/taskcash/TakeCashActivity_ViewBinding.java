/*
 * Binds TakeCashActivity's annotated view fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the activity's whole window decor view,
 * while the two-argument form searches a given root. unbind may run only once: it drops the target
 * reference first, so a second call fails.
 */
package com.ly.taokandian.view.activity.taskcash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.MultipleStatusView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TakeCashActivity_ViewBinding implements Unbinder {
  private TakeCashActivity target;

  @UiThread
  public TakeCashActivity_ViewBinding(TakeCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeCashActivity_ViewBinding(TakeCashActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is of
    // another type.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.mMultiplestatusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mMagicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeCashActivity target = this.target;
    // A repeated unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.mMultipleStatusView = null;
    target.tvBalance = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
