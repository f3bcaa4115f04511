/*
 * Fills the five view fields of an entry card holder from the card's root view and clears them on
 * unbind; the constructor needs a view containing all five ids.
 */
package com.ly.taokandian.view.adapter.taskcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

/**
 * Binds one entry card's views; the adapter sets the listener.
 */
public class RuKouAdapter$RuKouViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, so a null here marks the binding as already released.
   */
  private RuKouAdapter.RuKouViewHolder target;

  public RuKouAdapter$RuKouViewHolder_ViewBinding(RuKouAdapter.RuKouViewHolder target, View source) {
    this.target = target;

    // Required lookups: a missing id, or a view of another class, throws at bind time with the
    // field name in the message.
    target.imgRukou = Utils.findRequiredViewAsType(source, R.id.img_rukou, "field 'imgRukou'", ImageView.class);
    target.tvRukouTitle = Utils.findRequiredViewAsType(source, R.id.tv_rukou_title, "field 'tvRukouTitle'", TextView.class);
    target.tvRukouDes = Utils.findRequiredViewAsType(source, R.id.tv_rukou_des, "field 'tvRukouDes'", TextView.class);
    target.rlRukou = Utils.findRequiredViewAsType(source, R.id.rl_rukou, "field 'rlRukou'", RelativeLayout.class);
    target.tvValuation = Utils.findRequiredViewAsType(source, R.id.tv_valuation, "field 'tvValuation'", TextView.class);
  }

  @Override
  public void unbind() {
    RuKouAdapter.RuKouViewHolder target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the card's views be collected even while the holder object is
    // still reachable.
    target.imgRukou = null;
    target.tvRukouTitle = null;
    target.tvRukouDes = null;
    target.rlRukou = null;
    target.tvValuation = null;
  }
}
