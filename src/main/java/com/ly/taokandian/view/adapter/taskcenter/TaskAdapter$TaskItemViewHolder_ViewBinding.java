/*
 * Fills the ten view fields of a task row holder from the row's root view and sets them back to
 * null on unbind. The constructor needs a view containing every id used here, and unbind may run
 * only once.
 */
package com.ly.taokandian.view.adapter.taskcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

/**
 * Binds one task row's views; the adapter sets the button's listener.
 */
public class TaskAdapter$TaskItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind.
   */
  private TaskAdapter.TaskItemViewHolder target;

  public TaskAdapter$TaskItemViewHolder_ViewBinding(TaskAdapter.TaskItemViewHolder target,
      View source) {
    this.target = target;

    target.imgTaskIcon = Utils.findRequiredViewAsType(source, R.id.img_task_icon, "field 'imgTaskIcon'", ImageView.class);
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    // The field name and the id differ here; error messages quote the field name, not the id.
    target.imgSmall = Utils.findRequiredViewAsType(source, R.id.iv_small, "field 'imgSmall'", ImageView.class);
    target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'tvRewardNum'", TextView.class);
    target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_task_desc, "field 'tvTaskDesc'", TextView.class);
    // The field btnTaskStatus is bound to the btn_claim id, so renaming either one means changing
    // this line.
    target.btnTaskStatus = Utils.findRequiredViewAsType(source, R.id.btn_claim, "field 'btnTaskStatus'", Button.class);
    // lineView is kept as a plain View, so this lookup has no class check.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'tvStandard'", TextView.class);
    target.tvRedEnvelope = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope, "field 'tvRedEnvelope'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskAdapter.TaskItemViewHolder target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every reference lets the row's views be collected.
    target.imgTaskIcon = null;
    target.tvTaskTitle = null;
    target.imgSmall = null;
    target.tvRewardNum = null;
    target.tvTaskDesc = null;
    target.btnTaskStatus = null;
    target.lineView = null;
    target.pbProgress = null;
    target.tvStandard = null;
    target.tvRedEnvelope = null;
  }
}
