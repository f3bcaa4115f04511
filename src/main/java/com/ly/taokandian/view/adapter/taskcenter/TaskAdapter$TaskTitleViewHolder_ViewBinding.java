/*
 * Binds the single title text of a group header holder from its root view and clears it again on
 * unbind.
 */
package com.ly.taokandian.view.adapter.taskcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

/**
 * The group title row binds only its text.
 */
public class TaskAdapter$TaskTitleViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private TaskAdapter.TaskTitleViewHolder target;

  public TaskAdapter$TaskTitleViewHolder_ViewBinding(TaskAdapter.TaskTitleViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no TextView with this id.
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskAdapter.TaskTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskTitle = null;
  }
}
