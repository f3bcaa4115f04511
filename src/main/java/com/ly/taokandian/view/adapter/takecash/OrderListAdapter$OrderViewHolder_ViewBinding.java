/*
 * Looks up the seven views of one order row inside the row's root view and stores them in the
 * holder's fields; unbind sets them back to null. The constructor needs a view that contains every
 * id used here, and unbind may run only once per binding.
 */
package com.ly.taokandian.view.adapter.takecash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

/**
 * Binds one order row's views; the adapter sets the listeners.
 */
public class OrderListAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private OrderListAdapter.OrderViewHolder target;

  public OrderListAdapter$OrderViewHolder_ViewBinding(OrderListAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes the call throw with
    // the quoted field name in the message, so these ids and the layout must change together.
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvTxState = Utils.findRequiredViewAsType(source, R.id.tv_tx_state, "field 'tvTxState'", TextView.class);
    target.tvTxTime = Utils.findRequiredViewAsType(source, R.id.tv_tx_time, "field 'tvTxTime'", TextView.class);
    target.btnOrderDetail = Utils.findRequiredViewAsType(source, R.id.btn_order_detail, "field 'btnOrderDetail'", Button.class);
    target.imgUp = Utils.findRequiredViewAsType(source, R.id.img_up, "field 'imgUp'", ImageView.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.tvRefuseText = Utils.findRequiredViewAsType(source, R.id.tv_refuse_text, "field 'tvRefuseText'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.OrderViewHolder target = this.target;
    // A repeated unbind throws instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsName = null;
    target.tvTxState = null;
    target.tvTxTime = null;
    target.btnOrderDetail = null;
    target.imgUp = null;
    target.llOrder = null;
    target.tvRefuseText = null;
  }
}
