/*
 * Links a LevelUpgradeSuccWindowHolder to its inflated view: the constructor assigns the title and
 * content text views into the holder and sends clicks on both the got-it and close buttons to the
 * same onClick, each through a debouncing listener. unbind reverses all of this, and can do so
 * only once.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class LevelUpgradeSuccWindowHolder_ViewBinding implements Unbinder {
  private LevelUpgradeSuccWindowHolder target;

  private View view2131230822;

  private View view2131230802;

  public LevelUpgradeSuccWindowHolder_ViewBinding(final LevelUpgradeSuccWindowHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_got_it, "method 'onClick'");
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The holder is copied into a local before the field is cleared so that its view fields can
    // still be nulled; a repeat call throws because target is already null.
    LevelUpgradeSuccWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;

    // Both button listeners are removed so the views no longer hold a reference to the holder.
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
  }
}
