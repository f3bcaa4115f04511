/*
 * Binds LotteryDrawWindowHolder's webView field and sends clicks on the close button to its
 * onClick. unbind clears both and can run once per binding; a second call throws
 * IllegalStateException.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class LotteryDrawWindowHolder_ViewBinding implements Unbinder {
  private LotteryDrawWindowHolder target;

  private View view2131230802;

  public LotteryDrawWindowHolder_ViewBinding(final LotteryDrawWindowHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when source has no R.id.webView or that view is not a WebView,
    // so the layout must supply it before startAction can use the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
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
    LotteryDrawWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // Removing the listener drops the button's reference back to the holder through the anonymous
    // listener.
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
  }
}
