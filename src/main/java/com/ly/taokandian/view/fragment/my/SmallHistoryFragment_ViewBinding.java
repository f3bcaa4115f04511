/*
 * Binds the history fragment's grid, status view and clear-all text by id. Clicks on the clear-all
 * text go to the fragment's onViewClicked through a debouncing listener. unbind nulls those fields
 * and detaches the click listener, and a second unbind call fails.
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

public class SmallHistoryFragment_ViewBinding implements Unbinder {
  private SmallHistoryFragment target;

  private View tvCollectionDeleteAllView;

  public SmallHistoryFragment_ViewBinding(final SmallHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mainMultiplestatusview = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'mainMultiplestatusview'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.tv_collection_delete_all, "field 'tvCollectionDeleteAll' and method 'onViewClicked'");
    target.tvCollectionDeleteAll = Utils.castView(view, R.id.tv_collection_delete_all, "field 'tvCollectionDeleteAll'", TextView.class);
    // The raw view is kept so that unbind can still remove its click listener after the fragment's
    // field has been nulled.
    tvCollectionDeleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SmallHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mainMultiplestatusview = null;
    target.tvCollectionDeleteAll = null;

    // Removing the listener drops the anonymous listener's reference to the fragment held by the
    // view.
    tvCollectionDeleteAllView.setOnClickListener(null);
    tvCollectionDeleteAllView = null;
  }
}
