/*
 * Assigns ShortCollectionFragment's three view fields from the inflated layout by id, and nulls
 * them again on unbind.
 */
package com.ly.taokandian.view.fragment.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.MultipleStatusView;

public class ShortCollectionFragment_ViewBinding implements Unbinder {
  private ShortCollectionFragment target;

  public ShortCollectionFragment_ViewBinding(ShortCollectionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvCollectionDeleteAll = Utils.findRequiredViewAsType(source, R.id.tv_collection_delete_all, "field 'tvCollectionDeleteAll'", TextView.class);
    target.mainMultiplestatusview = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'mainMultiplestatusview'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    ShortCollectionFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvCollectionDeleteAll = null;
    target.mainMultiplestatusview = null;
  }
}
