/*
 * Binds the single player field of a plain video row and clears it on unbind. Construction fails
 * if the layout has no view with id video of type SmallVideoJzvdStd, and a second unbind throws.
 */
package com.ly.taokandian.view.adapter.smallvideo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.SmallVideoJzvdStd;

public class SmallVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmallVideoAdapter.ViewHolder target;

  public SmallVideoAdapter$ViewHolder_ViewBinding(SmallVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", SmallVideoJzvdStd.class);
  }

  @Override
  public void unbind() {
    SmallVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video = null;
  }
}
