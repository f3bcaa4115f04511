/*
 * Shows two task entries, a cash red-packet task and an upgrade task that grants experience, and
 * handles claiming their rewards. onCreateView binds the views, registers on EventBus and fetches
 * the task center; from the result it keeps the first "turn" task and the first "coin" task whose
 * status is not 3, stores them in fields and draws them as "可领取" for status 2 or as done/target
 * progress. Tapping an entry whose status is 2 requests its reward. For the cash task this opens a
 * lottery popup, whose result leads to an experience popup for coin or to a direct withdrawal with
 * a success or failure popup for cash; for the upgrade task it posts a TaskEnterEvent, which
 * registered instances including this one handle by refetching, and shows the experience popup. A
 * tap at status 1 instead shows how many more completions are needed.
 */
package com.ly.taokandian.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.aj;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.eventbus.TaskEnterEvent;
import com.ly.taokandian.model.takecash.DirectWithdrawalModel;
import com.ly.taokandian.model.taskcenter.TaskCenterEntity;
import com.ly.taokandian.model.taskcenter.TaskEntity;
import com.ly.taokandian.model.taskcenter.TaskRewardEntity;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalErrorWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.ExperienceRewardWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.LotteryDrawWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.TaskToFinishWindowHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @Description: 入口 - 任务
 */
public class TaskEnterFragment extends Fragment {

    /**
     * Entry types passed to newInstance; they only choose which click-event names are logged.
     */
    public static final int TYPE_ENTER_SHORT_PLAY = 1;      //入口-短剧
    public static final int TYPE_ENTER_SMALL_VIDEO = 2;     //入口-小视频
    private static final String ARG_PARAM_TYPE = "param_type";
    private static final String TAG = TaskEnterFragment.class.getSimpleName();

    View vCashTask;
    TextView tvCash;
    View vUpgradeTask;
    TextView tvUpgradeTask;

    private Unbinder unbinder;
    private int type;
    /**
     * Both fields are set by setTaskEnter from the latest fetch and read by onClick; null means no
     * matching task or no fetch yet.
     */
    private TaskEntity experienceTask;//升级加速任务-领取经验
    private TaskEntity cashTask;//现金红包任务

    public static TaskEnterFragment newInstance(int type) {
        TaskEnterFragment fragment = new TaskEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_enter, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // A missing argument falls back to 0, which logs the short-play event names.
        type = getArguments().getInt(ARG_PARAM_TYPE, 0);
        // The entries are shown or hidden only once a code-0 response arrives; when logged out
        // this returns without touching the views.
        getTaskCenter();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(TaskEnterEvent event) {
        // When logged out, both entries are hidden here directly, because getTaskCenter would
        // return without changing any view.
        if (TaoApplication.getInstance().isLogin()) {
            getTaskCenter();
        } else {
            vCashTask.setVisibility(View.GONE);
            vUpgradeTask.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the task center with a token=<token> query; only a code-0 response is applied, and
     * other codes and errors leave the entries as they were.
     */
    private void getTaskCenter() {
        if (!TaoApplication.getInstance().isLogin()) {
            return;
        }

        StringBuffer buffer = new StringBuffer()
                .append("token=").append(TaoApplication.getInstance().getToken());

        ApiService.getInstance(getContext()).apiInterface
                .getTaskCenter(buffer.toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseEntity<TaskCenterEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        aj.e(TAG, e);
                    }

                    @Override
                    public void onNext(BaseEntity<TaskCenterEntity> resp) {
                        if (resp.code == 0) {
                            List<TaskEntity> task_list = resp.data.task_list;
                            // Both tasks are picked from the same list and handed over together,
                            // so the fields and both entries update in one step.
                            TaskEntity cashTask = getCashTask(task_list);
                            TaskEntity experienceTask = getExperienceTask(task_list);
                            setTaskEnter(cashTask,experienceTask);
                        }
                    }
                });
    }

    private void setTaskEnter(TaskEntity cashTask, TaskEntity experienceTask) {
        // The fields are updated before the view check, so onClick keeps the latest tasks even
        // when the views are not bound.
        this.cashTask = cashTask;
        this.experienceTask = experienceTask;

        if (vCashTask == null) {
            return;
        }

        if (TaoApplication.getInstance().isLogin()) {
            // Each entry is first made visible and then hidden if its task is null, so an entry
            // hidden earlier comes back once a task appears.
            vCashTask.setVisibility(View.VISIBLE);
            if (cashTask == null) {
                vCashTask.setVisibility(View.GONE);
            } else if (cashTask.status == 2) {
                tvCash.setText("可领取");
            } else {
                // Other statuses show progress; for example done 3 and target 10 shows "3/10" on
                // the cash entry with the 3 in red, while the upgrade entry gets the same text
                // uncolored.
                setTvCash(cashTask.done_times, cashTask.target_times);
            }

            vUpgradeTask.setVisibility(View.VISIBLE);
            if (experienceTask == null) {
                vUpgradeTask.setVisibility(View.GONE);
            } else if (experienceTask.status == 2) {
                tvUpgradeTask.setText("可领取");
            } else {
                tvUpgradeTask.setText(experienceTask.done_times + "/" + experienceTask.target_times);
            }
        } else {
            vCashTask.setVisibility(View.GONE);
            vUpgradeTask.setVisibility(View.GONE);
        }
    }

    private void setTvCash(int done_times, int target_times) {
        // 已完成次数标红
        String str = done_times + "/" + target_times;

        ForegroundColorSpan redSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.FF0E02));
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // Only the done count is colored: for done 12 and target 20 the text is "12/20" and the
        // span covers 0 to 2, that is "12". SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge uncolored.
        builder.setSpan(redSpan, 0, String.valueOf(done_times).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCash.setText(builder);
    }

    /**
     * The click event is logged whether or not a task is present. Status 2 claims the reward,
     * status 1 opens the to-finish popup with target minus done remaining, and any other status
     * does nothing more. The cash task passes 0 as the second number, while the upgrade task
     * passes its num.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_cash_task:
                if (type == TYPE_ENTER_SMALL_VIDEO) {
                    ClickEventUtil.event("shipintabhongbaoanniudianji");
                } else {
                    ClickEventUtil.event("duanjutabxianjinhongbaorenwuanniudianji");
                }
                if (cashTask != null) {
                    if (cashTask.status == 2) {
                        getTaskReward(cashTask.id, true);
                    } else if (cashTask.status == 1){
                        // For example, target 5 and done 2 gives 3 remaining.
                        showToFinishWindow(cashTask.target_times - cashTask.done_times, 0);
                    }
                }
                break;
            case R.id.v_upgrade_task:
                if (type == TYPE_ENTER_SMALL_VIDEO) {
                    ClickEventUtil.event("shipintabshengjijiasurenwudianji");
                } else {
                    ClickEventUtil.event("duanjutabshengjirenwudianji");
                }
                if (experienceTask != null) {
                    if (experienceTask.status == 2) {
                        getTaskReward(experienceTask.id, false);
                    } else if (experienceTask.status == 1){
                        showToFinishWindow(experienceTask.target_times - experienceTask.done_times, experienceTask.num);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showToFinishWindow(int num, int num2) {
        Map<String, Object> map = new HashMap<>();
        map.put("num", num);
        // num2 is left out when zero, so the holder sees no "num2" key for the cash task or for an
        // upgrade task whose num is 0.
        if (num2 != 0) {
            map.put("num2", num2);
        }
        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder(getActivity())
                .setCancelable(false)
                .create(new TaskToFinishWindowHolder(getActivity(), map), entity -> true);
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // unbind nulls vCashTask and the other view fields, so setTaskEnter stops at its view
        // check; unregistering stops events after the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

/*************************************金币任务(走地现金红包）***************************************/

    private void showLotteryDrawWindow(String taskId, int dayType) {
        // Logs the lottery-opening event by entry type, then queues a non-cancelable lottery popup
        // with taskId and dayType.
        if (type == TYPE_ENTER_SMALL_VIDEO) {
            ClickEventUtil.event("shipintabhongbaoanniudakaizhuanpan");
        }else{
            ClickEventUtil.event("duanjutabxianjinhongbaorenwudakaizhuanpan");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("dayType", dayType);

        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder((Activity) getContext())
                .setCancelable(false)
                .create(new LotteryDrawWindowHolder(getContext(), map), entity -> {
                    // The callback gets the draw result. Coin opens the experience popup with its
                    // num and isAddLevel == 1. Cash runs a direct withdrawal with goodsId as a
                    // string and then shows the success or failure popup. A null result or any
                    // other reward type shows nothing, and true is returned in every case.
                    if (entity != null) {
                        if ("coin".equals(entity.reward_type)) {             //金币
                            showExperienceRewardWindow(getContext(), entity.num, entity.isAddLevel == 1);
                        } else if ("cash".equals(entity.reward_type)) {      //现金
                            /*
                                1、直接提现成功-提现成功浮层显示
                                2、直接提现失败-提现失败浮层显示
                            */
                            new DirectWithdrawalModel().takeCash(getContext(), entity.goodsId + "", new DirectWithdrawalModel.OnListener() {
                                @Override
                                public void onSucc() {
                                    showDirectWithdrawalWindow(getContext(), entity.num);       //提现成功浮层
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    showDirectWithdrawalErrorWindow(getContext(), entity.num, code, msg);   //提现失败浮层
                                }
                            });
                        }
                    }
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    /**
     * 提现成功-浮层
     */
     final void showDirectWithdrawalWindow(Context context, int cash) {
        // The amount is the num from the lottery result, passed to DirectWithdrawalWindowHolder
        // under "cash".
        Map<String, Object> map = new HashMap<>();
        map.put("cash", cash);
        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false)
                .create(new DirectWithdrawalWindowHolder(context, map), entity -> true);
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    /**
     * 提现失败-浮层
     */
     final void showDirectWithdrawalErrorWindow(Context context, int cash, int code, String msg) {
        // The failure popup gets the amount plus the code and message that takeCash passed to
        // onFail.
        Map<String, Object> map = new HashMap<>();
        map.put("cash", cash);
        map.put("msg", msg);
        map.put("code", code);
        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false)
                .create(new DirectWithdrawalErrorWindowHolder(context, map), entity -> true);
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    /*************************************升级加速领取经验***************************************/

    /**
     * 领取任务奖励
     * @param task_id 任务id
     * @param isCashTask 是否是现金任务
     */
    public void getTaskReward(String task_id, boolean isCashTask) {
        // Returns silently when logged out or when task_id is null or empty; the request string is
        // built by StringUtil.getMapToString from the token and task_id.
        if (!TaoApplication.getInstance().isLogin() || TextUtils.isEmpty(task_id)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", TaoApplication.getInstance().getToken());
        map.put("task_id", task_id);
        // Captured now so that a task-center result arriving during the request, which reassigns
        // cashTask through setTaskEnter, does not change which task the lottery opens for.
        final TaskEntity claimedCashTask = cashTask;
        ApiService.getInstance(getContext()).apiInterface.getTaskReward(StringUtil.getMapToString(map))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseEntity<TaskRewardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only shows a generic toast; the entries are not
                        // refreshed.
                        ToastUtils.showShort("网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseEntity<TaskRewardEntity> resp) {
                        // For the cash task, the lottery uses the cashTask field as it was when the
                        // request was sent. For the experience task, a TaskEnterEvent is posted
                        // first so the entries refetch. Code 142 logs out; other codes toast the
                        // message.
                        if (resp.code == 0) {
                            if (isCashTask) {
                                showLotteryDrawWindow(claimedCashTask.id, claimedCashTask.dayType);
                            } else {
                                if (type == TYPE_ENTER_SMALL_VIDEO) {
                                    ClickEventUtil.event("shipintabshengjijiasulingqujingyan");
                                }else{
                                    ClickEventUtil.event("duanjutabshengjirenwulingqujingyan");
                                }
                                EventBus.getDefault().post(new TaskEnterEvent());
                                // The experience amount and level-up flag come from the claim
                                // response, not from the task entry.
                                showExperienceRewardWindow(getContext(), resp.data.num, resp.data.isAddLevel == 1);
                            }
                        } else if (resp.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(resp.message);
                        } else {
                            ToastUtils.showShort(resp.message);
                        }
                    }
                });
    }

    /**
     * 加速领取经验弹窗
     */
    private void showExperienceRewardWindow(Context context, int num, boolean isAddLevel) {
        // Used for both the upgrade-task claim and a coin lottery result; isAddLevel goes into the
        // map as a boolean.
        Map<String, Object> map = new HashMap<>();
        map.put("num", num);
        map.put("isAddLevel", isAddLevel);
        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false)
                .create(new ExperienceRewardWindowHolder(context, map), entity -> true);
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    // 匹配数据 list 筛选现金红包任务
    private TaskEntity getCashTask(List<TaskEntity> list) {
        // Returns the first match in list order. Entries with status 3 are skipped, so a later
        // "turn" entry can be chosen; a null or empty list gives null, which hides the cash entry.
        if (list != null && list.size() > 0) {
            for (TaskEntity entity : list) {
                if ("turn".equals(entity.reward_type) && entity.status != 3) {
                    return entity;
                }
            }
        }
        return null;
    }

    // 匹配数据 list 筛选升级加速任务
    private TaskEntity getExperienceTask(List<TaskEntity> list) {
        if (list != null && list.size() > 0) {
            for (TaskEntity entity : list) {
                // Same rule with reward type "coin": the first coin entry whose status is not 3,
                // or null, which hides the upgrade entry.
                if ("coin".equals(entity.reward_type) && entity.status != 3) {
                    return entity;
                }
            }
        }
        return null;
    }

}
