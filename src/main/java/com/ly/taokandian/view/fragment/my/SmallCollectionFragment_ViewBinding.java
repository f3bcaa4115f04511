/*
 * Binds three views of a SmallCollectionFragment from a root view into the fragment's fields, and
 * later clears them. The constructor looks up each view by id and fails if a view is missing or
 * has the wrong type. unbind may run only once after construction.
 */
package com.ly.taokandian.view.fragment.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.MultipleStatusView;

public class SmallCollectionFragment_ViewBinding implements Unbinder {
  private SmallCollectionFragment target;

  public SmallCollectionFragment_ViewBinding(SmallCollectionFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvCollectionDeleteAll = Utils.findRequiredViewAsType(source, R.id.tv_collection_delete_all, "field 'tvCollectionDeleteAll'", TextView.class);
    target.mainMultiplestatusview = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'mainMultiplestatusview'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    SmallCollectionFragment target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvCollectionDeleteAll = null;
    target.mainMultiplestatusview = null;
  }
}
