/*
 * Links InvitationActivity's webView field to the R.id.webView view on bind and drops it on
 * unbind, which may be done once per instance.
 */
package com.ly.taokandian.view.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

/**
 * Binds the invite page's WebView.
 */
public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  /**
   * Searches the whole window from the decor view, so the activity's content must already be set.
   */
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitationActivity_ViewBinding(InvitationActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    InvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.webView = null;
  }
}
