/*
 * Wires GoldCoinActivity's balance labels, status view and withdrawal button to views in the
 * inflated layout, on top of the bindings set up by BaseLoadMoreActivity_ViewBinding. unbind
 * releases this class's views first and then those of the superclass.
 */
package com.ly.taokandian.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.MultipleStatusView;

public class GoldCoinActivity_ViewBinding extends BaseLoadMoreActivity_ViewBinding {
  private GoldCoinActivity target;

  private View btnWithdrawal;

  public GoldCoinActivity_ViewBinding(GoldCoinActivity target) {
    // The window's decor view is used as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public GoldCoinActivity_ViewBinding(final GoldCoinActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvGoldCoinBalance = Utils.findRequiredViewAsType(source, R.id.tv_gold_coin_balance, "field 'tvGoldCoinBalance'", TextView.class);
    target.tvValuation = Utils.findRequiredViewAsType(source, R.id.tv_valuation, "field 'tvValuation'", TextView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
    // The button is kept in a field only so unbind can detach its listener; the debouncing
    // listener drops rapid repeated taps before calling jumpActivity.
    btnWithdrawal = Utils.findRequiredView(source, R.id.btn_withdrawal, "method 'jumpActivity'");
    btnWithdrawal.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpActivity();
      }
    });
  }

  @Override public void unbind() {
    GoldCoinActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoldCoinBalance = null;
    target.tvValuation = null;
    target.mMultipleStatusView = null;

    btnWithdrawal.setOnClickListener(null);
    btnWithdrawal = null;

    // The superclass unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
