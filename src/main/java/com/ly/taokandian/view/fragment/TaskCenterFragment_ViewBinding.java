/*
 * Binds TaskCenterFragment's title bar, title text, multi-state view and RecyclerView fields to
 * views under the root passed in. unbind sets them back to null so the fragment stops holding
 * those views. unbind may run only once; later calls throw IllegalStateException.
 */
package com.ly.taokandian.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.MultipleStatusView;

public class TaskCenterFragment_ViewBinding implements Unbinder {
  private TaskCenterFragment target;

  @UiThread
  public TaskCenterFragment_ViewBinding(TaskCenterFragment target, View source) {
    this.target = target;

    // Each lookup searches only under source; a missing id or a view of another type throws with
    // the field name in the message.
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mMultiplestatusview = Utils.findRequiredViewAsType(source, R.id.mMultiplestatusview, "field 'mMultiplestatusview'", MultipleStatusView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once target is cleared, these fields are nulled so the fragment no longer references the
    // bound views.
    target.flTitle = null;
    target.tvTitle = null;
    target.mMultiplestatusview = null;
    target.mRecyclerView = null;
  }
}
