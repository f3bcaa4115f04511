/*
 * Looks up each of the try-play dialog's six views by id in the source view and stores it in the
 * matching holder field, failing at once if one is missing or of the wrong type. The constructor
 * is the only place these fields are filled, so it must run on the inflated layout before the
 * holder uses any of them; unbind then clears the same six fields.
 */
package com.ly.taokandian.view.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.DownloadProgressButton;

/**
 * Binds the try-play dialog's views; the holder sets the button listeners itself.
 */
public class TryPlayTaskViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as cleared.
   */
  private TryPlayTaskViewHolder target;

  public TryPlayTaskViewHolder_ViewBinding(TryPlayTaskViewHolder target, View source) {
    this.target = target;

    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvAppDes = Utils.findRequiredViewAsType(source, R.id.tv_app_des, "field 'tvAppDes'", TextView.class);
    target.btnDownLoad = Utils.findRequiredViewAsType(source, R.id.btn_down_load, "field 'btnDownLoad'", DownloadProgressButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imgAppIcon = Utils.findRequiredViewAsType(source, R.id.img_app_icon, "field 'imgAppIcon'", ImageView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    TryPlayTaskViewHolder target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the dialog's views.
    target.tvAppName = null;
    target.tvAppDes = null;
    target.btnDownLoad = null;
    target.recyclerView = null;
    target.imgAppIcon = null;
    target.imgClose = null;
  }
}
