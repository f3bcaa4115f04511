/*
 * Binds ShortHistoryFragment's three view fields by id and routes clicks on the delete-all view to
 * onViewClicked. Unbind clears the fields and the click listener.
 */
package com.ly.taokandian.view.fragment.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.MultipleStatusView;

public class ShortHistoryFragment_ViewBinding implements Unbinder {
  private ShortHistoryFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View tvCollectionDeleteAllView;

  public ShortHistoryFragment_ViewBinding(final ShortHistoryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mainMultiplestatusview = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'mainMultiplestatusview'", MultipleStatusView.class);
    // The delete-all view is looked up once as required, then cast, so one view serves as both the
    // field and the click target.
    View view = Utils.findRequiredView(source, R.id.tv_collection_delete_all, "field 'tvCollectionDeleteAll' and method 'onViewClicked'");
    target.tvCollectionDeleteAll = Utils.findOptionalViewAsType(view, R.id.tv_collection_delete_all, "field 'tvCollectionDeleteAll'", TextView.class);
    tvCollectionDeleteAllView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick. The
    // target parameter is final so the anonymous listener can use it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShortHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mainMultiplestatusview = null;
    target.tvCollectionDeleteAll = null;

    // Removing the listener means the view no longer keeps a reference to the fragment.
    tvCollectionDeleteAllView.setOnClickListener(null);
    tvCollectionDeleteAllView = null;
  }
}
