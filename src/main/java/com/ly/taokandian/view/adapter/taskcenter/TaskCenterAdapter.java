/*
 * Merges two lists into one RecyclerView: header views from mSections come first, then the rows of
 * mTasks, and every task index is shifted by the section count wherever it meets an adapter
 * position. Section views are made outside the adapter and moved into a plain FrameLayout holder
 * on each bind. Task rows style their status button per state and start a repeating pulse for
 * claimable tasks; the animator is kept in the button's tag so the next bind of the recycled row
 * can stop it. Clicks and claimable-row binds are reported to the OnClickTaskListener, if one is
 * set.
 */
package com.ly.taokandian.view.adapter.taskcenter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ly.taokandian.R;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.taskcenter.TaskCenterSectionEntity;
import com.ly.taokandian.model.taskcenter.TaskEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The task centre list: first the section views (the sign-in header, then the banner, or the task
 * list sections that TaskFragment adds), then the task rows, where String items are group titles
 * and TaskEntity items are tasks. So the first task after the first title sits at position 3 under
 * the sign-in and banner headers.
 */
public class TaskCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; the values only need to differ from each other.
     */
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_TASK = 3;

    private final Context mContext;
    /**
     * Header views in display order; each one's index is also its adapter position.
     */
    private final List<View> mSections = new ArrayList<>();
    /**
     * Mixed rows: String entries become title rows and any other entry is cast to TaskEntity on
     * bind, so only those two kinds may be stored.
     */
    private final List<Object> mTasks = new ArrayList<>();
    /**
     * Kept so that a later setSignView or setBannerView can remove the old view from mSections
     * before inserting the new one.
     */
    private View signView;
    private View bannerView;
    /**
     * Optional; every call on it is null-checked.
     */
    private OnClickTaskListener onClickTaskListener;

    public TaskCenterAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickTaskListener(OnClickTaskListener onClickTaskListener) {
        this.onClickTaskListener = onClickTaskListener;
    }

    public void setSignView(View view) {
        // The sign view always goes to index 0, so it stays above the banner and above any
        // sections added later.
        replaceSection(signView, view, 0);
        signView = view;
    }

    public void setBannerView(View view) {
        // The banner goes right after the sign view, or first when there is none; example: with a
        // sign view and two added sections, index 1 puts the banner between the sign view and the
        // sections.
        replaceSection(bannerView, view, signView == null ? 0 : 1);
        bannerView = view;
    }

    private void replaceSection(View old, View view, int index) {
        // Removing the old view before inserting keeps one entry per view; Math.min keeps the
        // index in range, so on an empty list index 1 becomes 0.
        if (old != null) mSections.remove(old);
        mSections.add(Math.min(index, mSections.size()), view);
        // Full refresh, because every later row's position shifts.
        notifyDataSetChanged();
    }

    /** Appends a section whose obj is the view to show. */
    public void addItem(TaskCenterSectionEntity section) {
        // The section's obj must be a View, or the cast throws; the new section lands after the
        // existing ones and before the task rows.
        mSections.add((View) section.obj);
        // The new section's index equals its adapter position, since sections come first.
        notifyItemInserted(mSections.size() - 1);
    }

    /**
     * Replaces the task rows. newTask and generalTask count the new-user and daily tasks, whose
     * groups the titles in data already mark.
     */
    public void setTaskData(List<Object> data, int newTask, int generalTask) {
        mTasks.clear();
        // Rows are copied, so later edits to data need another call; null leaves only the sections
        // showing.
        if (data != null) mTasks.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Type 1 removes the claimed task, and its group title once the group is empty. Any other type
     * gives the task the new button text and status.
     */
    public void updateState(int type, String taskId, String msg, int status, int cnt) {
        for (int i = 0; i < mTasks.size(); i++) {
            // Finds the first TaskEntity whose id equals taskId and skips titles; TextUtils.equals
            // treats two nulls as equal. No match changes nothing.
            if (!(mTasks.get(i) instanceof TaskEntity) || !TextUtils.equals(((TaskEntity) mTasks.get(i)).id, taskId)) continue;
            if (type == 1) {
                mTasks.remove(i);
                // After the removal, index i holds the row that followed. If that is the end or
                // another title, and the row before is a title, the group is empty. Example: in
                // [title A, task x, title B, task y], removing x leaves title B at index 1, so
                // title A at index 0 is removed too.
                boolean groupEmpty = i == mTasks.size() || mTasks.get(i) instanceof String;
                if (groupEmpty && i > 0 && mTasks.get(i - 1) instanceof String) mTasks.remove(i - 1);
                // Full refresh, since one or two rows vanished and later positions moved.
                notifyDataSetChanged();
            } else {
                TaskEntity entity = (TaskEntity) mTasks.get(i);
                entity.button_msg = msg;
                entity.status = status;
                // The adapter position is the list index plus the section count.
                notifyItemChanged(mSections.size() + i);
            }
            // Stops at the first match, so with duplicate ids only the first task changes.
            return;
        }
    }

    @Override
    public int getItemCount() {
        return mSections.size() + mTasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mSections.size()) return TYPE_SECTION;
        // Any entry that is not a String is treated as a task row.
        return mTasks.get(position - mSections.size()) instanceof String ? TYPE_TITLE : TYPE_TASK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_SECTION:
                // A box the section view is moved into on bind, so a section never needs a second
                // parent when holders are recycled.
                FrameLayout box = new FrameLayout(parent.getContext());
                // RecyclerView.LayoutParams fit the box as a list child: full width, with the
                // height of its content.
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new SectionViewHolder(box);
            case TYPE_TITLE:
                return new TitleViewHolder(inflater.inflate(R.layout.layout_task_title, parent, false));
            default:
                // The default branch covers TYPE_TASK.
                return new TaskViewHolder(inflater.inflate(R.layout.item_task_center, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SectionViewHolder) {
            FrameLayout box = (FrameLayout) holder.itemView;
            // Positions are used directly as section indexes, which holds because sections occupy
            // the first mSections.size() positions.
            View section = mSections.get(position);
            // The move is skipped when the view already sits in this box. Otherwise it is first
            // detached from its current parent, which may be another recycled box, because a view
            // can have only one parent.
            if (section.getParent() != box) {
                if (section.getParent() != null) ((ViewGroup) section.getParent()).removeView(section);
                // Empties the box of whatever section it held before this reuse.
                box.removeAllViews();
                box.addView(section);
            }
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tvTaskTitle.setText(String.valueOf(mTasks.get(position - mSections.size())));
        } else {
            final TaskEntity entity = (TaskEntity) mTasks.get(position - mSections.size());
            TaskViewHolder viewHolder = (TaskViewHolder) holder;
            viewHolder.tvTaskTitle.setText(entity.task_name);
            // Example: a reward_num of "50" shows as 50金币, and an empty or null value shows
            // nothing.
            viewHolder.tvRewardNum.setText(TextUtils.isEmpty(entity.reward_num) ? "" : entity.reward_num + "金币");
            // The task detail may carry HTML markup; null shows empty text.
            viewHolder.tvTaskDesc.setText(entity.task_detail == null ? "" : Html.fromHtml(entity.task_detail));
            // Glide targets this row's icon view, so a recycled row gets the image of its new
            // task.
            Glide.with(mContext).load(entity.icon).into(viewHolder.imgTaskIcon);
            viewHolder.btnTaskStatus.setText(entity.button_msg);
            // Resets any pulse a recycled row carried from an earlier claimable task before the
            // new state is applied; for the three handled states the cases below also set enabled,
            // background and colour.
            closeBtnAnim(viewHolder.btnTaskStatus);
            // As in TaskAdapter: 1 goes to the task, 2 is claimable and pulses, 3 is done.
            switch (entity.status) {
                case TaskEntity.STATUS_TO_FINISH:
                    viewHolder.btnTaskStatus.setEnabled(true);
                    viewHolder.btnTaskStatus.setBackgroundResource(R.drawable.click_task_state);
                    viewHolder.btnTaskStatus.setTextColor(mContext.getResources().getColor(R.color.color_FF1F1F));
                    break;
                case TaskEntity.STATUS_RECEIVE:
                    viewHolder.btnTaskStatus.setEnabled(true);
                    viewHolder.btnTaskStatus.setBackgroundResource(R.drawable.btn_circle_red_bg);
                    viewHolder.btnTaskStatus.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    // Starts a fresh pulse and stores it in the button's tag for closeBtnAnim. The
                    // onFinishTask call below fires on every bind of such a row, including rebinds
                    // while scrolling.
                    setBtnAnim(viewHolder.btnTaskStatus);
                    // Plus 1000 tells the guide it is a claimable row rather than the first new task.
                    if (onClickTaskListener != null) onClickTaskListener.onFinishTask(position + 1000);
                    break;
                case TaskEntity.STATUS_RECEIVED:
                    // Claimed tasks get a disabled button, so the click listener set below does
                    // not fire for them.
                    viewHolder.btnTaskStatus.setEnabled(false);
                    viewHolder.btnTaskStatus.setBackgroundResource(R.drawable.click_task_state);
                    viewHolder.btnTaskStatus.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    break;
            }
            // A new listener on each bind captures this bind's entity, so a recycled row reports
            // its current task.
            viewHolder.btnTaskStatus.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onClickTaskListener != null) onClickTaskListener.jumpTask(entity);
                }
            });
        }
    }

    private void closeBtnAnim(View view) {
        // Reads the animator that setBtnAnim left in the tag; a button with no tag gives null. The
        // cast assumes the tag holds only an ObjectAnimator.
        ObjectAnimator animator = (ObjectAnimator) view.getTag();
        if (animator != null && animator.isRunning()) animator.cancel();
        // The scale is reset because a cancelled pulse can stop midway, for example at 0.9.
        view.setScaleX(1F);
        view.setScaleY(1F);
    }

    private void setBtnAnim(View view) {
        // One cycle shrinks to 90%, returns, grows to 110% and settles at full size over 1.5 s.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0.9F, 1.0F, 1.1F, 1F);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0.9F, 1.0F, 1.1F, 1F);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        animator.setDuration(1500L);
        // The pulse repeats until cancelled, so only closeBtnAnim stops it, and it can find the
        // animator only through the tag.
        animator.setRepeatCount(Animation.INFINITE);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        // Stored after start, so the next bind of this holder finds the animator here.
        view.setTag(animator);
    }

    /**
     * jumpTask receives the clicked task; onFinishTask receives a bound claimable row's adapter
     * position plus 1000.
     */
    public interface OnClickTaskListener {
        void jumpTask(TaskEntity entity);

        void onFinishTask(int position);
    }

    /**
     * Holder for the FrameLayout box; it has no fields because its content changes on every bind.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder {
        SectionViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTaskTitle;

        TitleViewHolder(View itemView) {
            super(itemView);
            tvTaskTitle = itemView.findViewById(R.id.tv_task_title);
        }
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTaskIcon;
        TextView tvTaskTitle;
        TextView tvRewardNum;
        TextView tvTaskDesc;
        Button btnTaskStatus;

        TaskViewHolder(View itemView) {
            // findViewById returns null for a missing id, and the bind code uses each of these
            // fields without a check.
            super(itemView);
            imgTaskIcon = itemView.findViewById(R.id.img_task_icon);
            tvTaskTitle = itemView.findViewById(R.id.tv_task_title);
            tvRewardNum = itemView.findViewById(R.id.tv_reward_num);
            tvTaskDesc = itemView.findViewById(R.id.tv_task_desc);
            btnTaskStatus = itemView.findViewById(R.id.btn_task_status);
        }
    }
}
