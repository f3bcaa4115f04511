/*
 * Connects UpwardGuideDialog to its views. The constructor looks up the two guide images and
 * routes clicks on the root layout to target.onClick through a debouncing listener. unbind
 * releases all of them.
 */
package com.ly.taokandian.view.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class UpwardGuideDialog_ViewBinding implements Unbinder {
  private UpwardGuideDialog target;

  private View view2131230906;

  @UiThread
  public UpwardGuideDialog_ViewBinding(UpwardGuideDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog must already have a
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpwardGuideDialog_ViewBinding(final UpwardGuideDialog target, View source) {
    this.target = target;

    View view;
    target.ivGuideUpwardArrow = Utils.findRequiredView(source, R.id.iv_guide_upward_arrow, "field 'ivGuideUpwardArrow'");
    target.ivGuideUpwardHands = Utils.findRequiredView(source, R.id.iv_guide_upward_hands, "field 'ivGuideUpwardHands'");
    view = Utils.findRequiredView(source, R.id.cl_root, "method 'onClick'");
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpwardGuideDialog target = this.target;
    // unbind can run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuideUpwardArrow = null;
    target.ivGuideUpwardHands = null;

    view2131230906.setOnClickListener(null);
    view2131230906 = null;
  }
}
