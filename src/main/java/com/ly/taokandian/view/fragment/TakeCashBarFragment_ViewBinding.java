/*
 * Binds the take-cash bar's views to TakeCashBarFragment fields and routes taps on the head, level
 * and cash views to its onClick. unbind clears those fields and listeners and can run only once; a
 * second call throws IllegalStateException.
 */
package com.ly.taokandian.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class TakeCashBarFragment_ViewBinding implements Unbinder {
  private TakeCashBarFragment target;

  private View ivHeadClickView;
  private View vLevelClickView;
  private View vCashClickView;

  /**
   * iv_head, v_level, tv_cash, tv_level and v_cash must all exist in the layout, because every
   * lookup is a required one. The head is found as a required view and then cast to ImageView by
   * looking it up within itself.
   */
  public TakeCashBarFragment_ViewBinding(final TakeCashBarFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.findOptionalViewAsType(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // Each clickable view is also kept in its own ClickView field so that unbind can remove its
    // listener.
    ivHeadClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_level, "field 'vLevel' and method 'onClick'");
    target.vLevel = view;
    vLevelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_cash, "field 'vCash' and method 'onClick'");
    target.vCash = view;
    vCashClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TakeCashBarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above.
    this.target = null;

    target.ivHead = null;
    target.vLevel = null;
    target.tvCash = null;
    target.tvLevel = null;
    target.vCash = null;

    ivHeadClickView.setOnClickListener(null);
    ivHeadClickView = null;
    vLevelClickView.setOnClickListener(null);
    vLevelClickView = null;
    vCashClickView.setOnClickListener(null);
    vCashClickView = null;
  }
}
