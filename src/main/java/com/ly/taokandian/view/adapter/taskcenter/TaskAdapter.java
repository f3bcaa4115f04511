/*
 * Shows the task center as one list that mixes String section titles and TaskEntity tasks,
 * choosing a title or task holder by each element's type. setTaskData adjusts some tasks by
 * channel before replacing the list: it saves counts to the today preferences under user-specific
 * keys and fills in viewing minutes. updateState later finds a task by id and either removes it or
 * changes its button text and status. Binding styles the task button by status, runs a repeating
 * scale pulse on status 2 buttons and reports those rows through OnClickTaskListener. Button
 * clicks send the entity to jumpTask and may log a MobclickAgent event.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ly.taokandian.R;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.takecash.DurationEntity;
import com.ly.taokandian.model.taskcenter.TaskEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
    /**
     * Elements that are not String are treated as TaskEntity in getItemViewType and
     * onBindViewHolder, so only these two types may be stored here.
     */
    private List<Object> mData = new ArrayList<>();
    private OnClickTaskListener onClickTaskListener;
    Map imgHashMap = new LinkedHashMap();
    /**
     * Index of the 进阶任务 title. It is recomputed on every task bind and read when a button is
     * clicked.
     */
    int  jinJieTaskPosition=0;
    public TaskAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickTaskListener(OnClickTaskListener onClickTaskListener) {
        this.onClickTaskListener = onClickTaskListener;
    }

    /**
     * Null input leaves the current list as it is. The entities are adjusted in place, so the
     * caller's objects change too, before the list contents are replaced and every row rebinds.
     */
    public void setTaskData(List<Object> data) {
        if (data == null) return;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof TaskEntity) {
                TaskEntity e = (TaskEntity) data.get(i);
                if (e.redirect_type == 1) {
                    // Only tasks with redirect_type 1 are touched. Channel 14 saves its done and
                    // target counts, and channel 11 moves status 1 to status 2.
                    switch (e.channel) {
                        case 14:
                            SharedPreferencesUtil.saveDataByName(mContext, "today", "SP_DOWNLOADAD_COUNT_" + getUserId(), e.done_times);
                            SharedPreferencesUtil.saveDataByName(mContext, "today", "SP_TASK_DOWNLOADAD_TIMES_" + getUserId(), e.target_times);
                            break;
                        case 2:
                            // done_times is replaced by the video minutes and capped at the
                            // target. For example, 45 minutes against a target of 30 shows 30/30.
                            e.done_times = DurationEntity.getInstance().getVideoDurationMin();
                            if (e.target_times<e.done_times){
                                e.done_times = e.target_times;
                            }
                            SharedPreferencesUtil.saveDataByName(mContext, "today", "SP_TASK_VIDEO_TARGET_TIMES_" + getUserId(), e.target_times);

                            break;
                        case 13:
                            // Same cap as channel 2, using news minutes and its own target key.
                            e.done_times = DurationEntity.getInstance().getNewsDurationMin();
                            if (e.target_times<e.done_times){
                                e.done_times = e.target_times;
                            }
                            SharedPreferencesUtil.saveDataByName(mContext, "today", "SP_TASK_NEWS_TARGET_TIMES_" + getUserId(), e.target_times);
                            break;
                        case 11:
                            if (e.status == 1) {
                                e.status = 2;
                            }
                            break;
                    }
                }
            }
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Supplies the suffix for the per-user preference keys. It returns an empty string when there
     * is no user.
     */
    private String getUserId() {
        UserEntity entity = TaoApplication.getInstance().getUser_2();
        if (entity != null) {
            return entity.getId();
        }
        return "";
    }

    /**
     * @param taskid  task id
     * @param staus   1：去看看，2：点击领取，3：完成了
     */
    public void updateState(int type, String taskid, String msg, int staus, int adapter) {

        // Every TaskEntity whose id equals taskid is handled. Type 1 removes the task, and any
        // other type stores msg and staus on it and rebinds that row.
        if (mData == null || mData.size() == 0) return;

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof TaskEntity) {
                TaskEntity entity = (TaskEntity) mData.get(i);
                if (entity.id.equals(taskid)) {
                    if (type == 1) {
                        int position;
                        // With adapter 0, the first two elements are removed whatever index
                        // matched, and removal is reported at position 0. Any other value removes
                        // only the matched element at i. Both branches then call
                        // notifyDataSetChanged, so every row rebinds.
                        if (adapter == 0) {
                            mData.remove(0);
                            mData.remove(0);
                            position = getBannerPosition();
                            notifyItemRemoved(position);
                            notifyDataSetChanged();
                        } else {
                            mData.remove(i);
                            position = getBannerPosition() + i;
                            notifyItemRemoved(position);
                            notifyDataSetChanged();
                        }
                    } else {
                        // getBannerPosition returns 0, so the rebound row is the matched index i.
                        entity.button_msg = msg;
                        entity.status = staus;
                        notifyItemChanged(getBannerPosition() + i);
                    }
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These are the only two types getItemViewType returns. Any other type falls through to
        // null.
        switch (viewType) {
            case TYPE_TASK:
                return new TaskItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_info, parent, false));
            case TYPE_TASK_TITLE:
                return new TaskTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_task_title, parent, false));
        }
        return null;
    }
    /**
     * Counts the title strings. onBindViewHolder compares this count with the position to find the
     * first task row. For example, with one title at 0, the task at 1 gets the rounded top.
     */
    private int gettitleCount(){
        int titleCount=0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof String){
                titleCount++;
            }
        }
        return  titleCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int curPosition) {
        if (holder instanceof TaskTitleViewHolder) {
            TaskTitleViewHolder viewHolder = (TaskTitleViewHolder) holder;
            String title = String.valueOf(mData.get(curPosition));
            viewHolder.tvTaskTitle.setText(title);
        } else if (holder instanceof TaskItemViewHolder) {
            final TaskEntity entity = (TaskEntity) mData.get(curPosition);
            final TaskItemViewHolder viewHolder = (TaskItemViewHolder) holder;
            viewHolder.tvTaskTitle.setText("" + entity.task_name);
            // task_type 3 shows reward_num in the red envelope view. Other types show reward_num
            // followed by 金币 with the small icon, unless reward_num is empty, + or +0, in which
            // case both are hidden.
            if (entity.task_type == 3) {
                viewHolder.tvRedEnvelope.setVisibility(View.VISIBLE);
                viewHolder.tvRewardNum.setVisibility(View.GONE);
                viewHolder.imgSmall.setVisibility(View.GONE);
                viewHolder.tvRedEnvelope.setText(entity.reward_num);
            } else {
                viewHolder.tvRedEnvelope.setVisibility(View.GONE);
                if (TextUtils.isEmpty(entity.reward_num)||TextUtils.equals("+",entity.reward_num)||TextUtils.equals("+0",entity.reward_num)) {
                    viewHolder.tvRewardNum.setVisibility(View.GONE);
                    viewHolder.imgSmall.setVisibility(View.GONE);
                } else {
                    viewHolder.tvRewardNum.setText(entity.reward_num + "金币");
                    viewHolder.tvRewardNum.setVisibility(View.VISIBLE);
                    viewHolder.imgSmall.setVisibility(View.VISIBLE);
                }
            }

            viewHolder.btnTaskStatus.setText(entity.button_msg);
            viewHolder.tvTaskDesc.setText(Html.fromHtml(entity.task_detail));
            // Progress reads done/target, for example (2/5). It is hidden when status is 3 or when
            // done_times has reached target_times.
            viewHolder.tvStandard.setText(String.format(Locale.US, "(%d/%d)", entity.done_times, entity.target_times));
            //任务完成或者开启宝箱 隐藏此标
            viewHolder.tvStandard.setVisibility(entity.status == 3 ? View.GONE : View.VISIBLE);

            if (entity.done_times >= Integer.valueOf(entity.target_times)){
                viewHolder.tvStandard.setVisibility(View.GONE);
            }
            //关闭动画
            closeBtnAnim(viewHolder.btnTaskStatus);
            // Any running pulse is cancelled just above, so only status 2 rows pulse. Status 1 and
            // 2 buttons are enabled and status 3 buttons are disabled. Other status values keep
            // the button's earlier look.
            switch (entity.status) {
                case 1:
                    viewHolder.btnTaskStatus.setEnabled(true);
                    viewHolder.btnTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.click_task_state));
                    viewHolder.btnTaskStatus.setTextColor(mContext.getResources().getColor(R.color.color_FF1F1F));
                    break;
                case 2:
                    viewHolder.btnTaskStatus.setEnabled(true);
                    viewHolder.btnTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.btn_circle_red_bg));
                    viewHolder.btnTaskStatus.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    // Fires on every bind of a status 2 row, including the full rebinds after
                    // notifyDataSetChanged. It passes the position plus 1000, so position 3
                    // reports 1003.
                    if (onClickTaskListener != null) {
                        onClickTaskListener.onFinishTask(curPosition + 1000);
                    }
                    setBtnAnim(viewHolder.btnTaskStatus);
                    break;
                case 3:
                    viewHolder.btnTaskStatus.setEnabled(false);
                    viewHolder.btnTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.click_task_state));
                    viewHolder.btnTaskStatus.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    break;
            }
            // The last-row check comes before the first-task check, so a first task that is also
            // the last row gets only the rounded bottom.
            if (mData.size() == 1) {
                holder.itemView.setBackground(mContext.getResources().getDrawable( R.drawable.share_circle_bg_white));
                viewHolder.lineView.setVisibility(View.GONE);
            } else if (curPosition == mData.size() - 1) {
                holder.itemView.setBackground(mContext.getResources().getDrawable( R.drawable.share_bottom_circle_bg_white));
                viewHolder.lineView.setVisibility(View.VISIBLE);
            } else if (curPosition == gettitleCount()) {
                holder.itemView.setBackground(mContext.getResources().getDrawable( R.drawable.share_top_circle_bg_white));
                viewHolder.lineView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setBackground(mContext.getResources().getDrawable( R.color.color_white));
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }

            // The click handler reads this field when clicked, so it sees the value from the most
            // recent bind of any row.
            jinJieTaskPosition =getJinJieTaskPosition();
            viewHolder.btnTaskStatus.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onClickTaskListener != null) {
                        onClickTaskListener.jumpTask(entity);
                        // The event is logged only for tasks at or before the 进阶任务 title index,
                        // and only when a listener is set. With no such title the index is 0.
                        if (curPosition<=jinJieTaskPosition){
                            MobclickAgent.onEvent(mContext,"renwuzhongxindianjiquwancheng");
                        }
                    }
                }
            });

        }
    }

    /**
     * Cancels the animator that setBtnAnim stored in the view's tag and resets the scale to 1.
     * This lets a reused holder stop pulsing.
     */
    private void closeBtnAnim(View view) {
        if (view == null) return;
        ObjectAnimator animator = (ObjectAnimator) view.getTag();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        view.setScaleX(1F);
        view.setScaleY(1F);
    }

    /**
     * Builds a 1.5 second scale pulse on both axes, 1.0 to 0.9 to 1.0 to 1.1 to 1.0, repeating
     * without end. Any earlier pulse is cancelled first so two never run together.
     */
    private void setBtnAnim(View view) {
        if (view == null) {
            return;
        }
        closeBtnAnim(view);
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("scaleX",
                1.0F, 0.9F, 1.0F, 1.1F, 1F);
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleY",
                1.0F, 0.9F, 1.0F, 1.1F, 1F);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, holder, holder1);
        animator.setDuration(1500L);
        animator.setRepeatCount(Animation.INFINITE);
        animator.setRepeatMode(Animation.RESTART);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        //保持对象
        view.setTag(animator);
    }
    /**
     * Calls equals on each element in order and returns the first match. When the title is missing
     * it returns 0, the same result as a title at index 0.
     */
    public int getJinJieTaskPosition(){
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).equals("进阶任务")){
                return i;
            }
        }
        return 0;
    }


    /**
     * Only used to tell the two holder kinds apart. The two values need only differ.
     */
    private static final int TYPE_TASK = 4;
    private static final int TYPE_TASK_TITLE = 3;

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Any element that is not a String is treated as a task.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData != null) {
            return mData.get(position) instanceof String ? TYPE_TASK_TITLE : TYPE_TASK;
        }
        return super.getItemViewType(position);
    }

    /**
     * Always 0, so the positions notified in updateState equal list indices.
     */
    private int getBannerPosition() {
        return 0;
    }

    /**
     * jumpTask receives the tapped task. onFinishTask receives the bound position plus 1000 of
     * each status 2 row.
     */
    public interface OnClickTaskListener {
        /**
         * 跳任务
         */
        void jumpTask(TaskEntity entity);

        /**
         * 结束任务发上报
         */
        void onFinishTask(int pos);
    }

    /**
     * Views come from item_task_info through ButterKnife. btnTaskStatus is bound to btn_claim and
     * its tag also holds the pulse animator.
     */
    static class TaskItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_task_icon)
        ImageView imgTaskIcon;
        @BindView(R.id.tv_task_title)
        TextView tvTaskTitle;
        @BindView(R.id.iv_small)
        ImageView imgSmall;
        @BindView(R.id.tv_reward_num)
        TextView tvRewardNum;
        @BindView(R.id.tv_task_desc)
        TextView tvTaskDesc;
        @BindView(R.id.btn_claim)
        Button btnTaskStatus;
        @BindView(R.id.line_view)
        View lineView;
        @BindView(R.id.pb_progress)
        ProgressBar pbProgress;
        @BindView(R.id.tv_standard)
        TextView tvStandard;
        @BindView(R.id.tv_red_envelope)
        TextView tvRedEnvelope;

        public TaskItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Bound from layout_task_title and shows a String element from the list as the section title.
     */
    static class TaskTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_task_title)
        TextView tvTaskTitle;

        public TaskTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
