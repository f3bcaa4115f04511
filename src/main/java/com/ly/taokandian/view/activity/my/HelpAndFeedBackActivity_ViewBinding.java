/*
 * Links seven views of HelpAndFeedBackActivity's layout to its fields and sets all seven to null
 * on unbind. Each lookup checks the type, so the layout must hold every id with a compatible view,
 * or binding throws.
 */
package com.ly.taokandian.view.activity.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.MultipleStatusView;

/**
 * Binds the title bar, progress bar, page and the two bottom entries; the activity sets the click
 * listeners itself.
 */
public class HelpAndFeedBackActivity_ViewBinding implements Unbinder {
  private HelpAndFeedBackActivity target;

  public HelpAndFeedBackActivity_ViewBinding(HelpAndFeedBackActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HelpAndFeedBackActivity_ViewBinding(HelpAndFeedBackActivity target, View source) {
    this.target = target;

    // The close image uses im_item_finish, a different id from the im_item_back that BaseActivity
    // wires to finish.
    target.imItemFinish = Utils.findRequiredViewAsType(source, R.id.im_item_finish, "field 'imItemFinish'", ImageView.class);
    // number_progress_bar is typed as a plain ProgressBar, so any bar under that id must be a
    // ProgressBar or a subclass.
    target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'mNumberProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    // tvTitle holds the same tv_item_title id that BaseActivity's onCreate writes the setTitle
    // text into.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvTitle'", TextView.class);
    // Field and id names differ here: tvOpenWeixinDilog comes from tv_open_weixin.
    target.tvOpenWeixinDilog = Utils.findRequiredViewAsType(source, R.id.tv_open_weixin, "field 'tvOpenWeixinDilog'", TextView.class);
    target.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feed_back, "field 'tvFeedBack'", TextView.class);
    // The type check here is against the app's own MultipleStatusView widget class.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    HelpAndFeedBackActivity target = this.target;
    // Unbinding twice throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imItemFinish = null;
    target.mNumberProgressBar = null;
    target.mWebView = null;
    target.tvTitle = null;
    target.tvOpenWeixinDilog = null;
    target.tvFeedBack = null;
    target.multipleStatusView = null;
  }
}
