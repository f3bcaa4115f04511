/*
 * Binds TiXianHelpActivity's three text fields to views in its layout and clears them again. The
 * binding keeps one reference to the activity, which unbind uses once and then drops.
 */
package com.ly.taokandian.view.activity.takecash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class TiXianHelpActivity_ViewBinding implements Unbinder {
  private TiXianHelpActivity target;

  public TiXianHelpActivity_ViewBinding(TiXianHelpActivity target) {
    // With no explicit root, the activity's decor view is searched, so any view in the window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public TiXianHelpActivity_ViewBinding(TiXianHelpActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view is not a TextView. The quoted field
    // name is only used in that error message.
    target.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feed_back, "field 'tvFeedBack'", TextView.class);
    target.tvOpenWeixinDilog = Utils.findRequiredViewAsType(source, R.id.tv_open_weixin, "field 'tvOpenWeixinDilog'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContext'", TextView.class);
  }

  @Override
  public void unbind() {
    TiXianHelpActivity target = this.target;
    // A second unbind fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeedBack = null;
    target.tvOpenWeixinDilog = null;
    target.tvContext = null;
  }
}
