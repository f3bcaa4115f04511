/*
 * Binds the fragment's recycler view and status view by layout id through Butterknife, and unbind
 * clears both fields again.
 */
package com.ly.taokandian.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.MultipleStatusView;

public class SmallVideoDetailFragment_ViewBinding implements Unbinder {
  private SmallVideoDetailFragment target;

  public SmallVideoDetailFragment_ViewBinding(SmallVideoDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    SmallVideoDetailFragment target = this.target;
    // A second unbind throws, because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.multipleStatusView = null;
  }
}
