/*
 * Gives this package's BaseLoadMoreActivity the view binding of the view.activity base, passing
 * the target and root view on unchanged.
 */
package com.ly.taokandian.view.activity.shortvideo;

import android.view.View;

public class BaseLoadMoreActivity_ViewBinding extends com.ly.taokandian.view.activity.BaseLoadMoreActivity_ViewBinding {
  public BaseLoadMoreActivity_ViewBinding(BaseLoadMoreActivity target, View source) {
    super(target, source);
  }
}
