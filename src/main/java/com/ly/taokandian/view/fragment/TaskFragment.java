/*
 * Task-center screen that loads the user's task lists and account figures, shows them, and lets
 * the user claim task rewards through a chain of queued popups. onInit runs initView, initData and
 * initListener. initData, which every show and every login change also triggers, either shows the
 * no-network state or calls getTaskCenter. That response fills two nested TaskAdapter lists inside
 * the outer TaskCenterAdapter and copies coin, level and cash into the cached userEntity. Tapping
 * a claimable task calls getTaskReward, then showLotteryDrawWindow, whose result opens either a
 * coin reward window or a direct withdrawal; closing those windows calls getTaskCenter again. The
 * EventBus registration made in initView is released in onFragmentDestroyView.
 */
package com.ly.taokandian.view.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.bg;
import com.blankj.utilcode.util.u;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.eventbus.ChangeLoginStatusEvent;
import com.ly.taokandian.listener.DialogClickListener;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.RewardEntity;
import com.ly.taokandian.model.takecash.DirectWithdrawalModel;
import com.ly.taokandian.model.taskcenter.AccountEntity;
import com.ly.taokandian.model.taskcenter.TaskCenterEntity;
import com.ly.taokandian.model.taskcenter.TaskCenterSectionEntity;
import com.ly.taokandian.model.taskcenter.TaskEntity;
import com.ly.taokandian.model.taskcenter.TaskRewardEntity;
import com.ly.taokandian.model.taskcenter.WelfareEntity;
import com.ly.taokandian.model.taskcenter.WelfareItemEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.ScreenUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StatusBarUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.activity.MyFriendsActivity;
import com.ly.taokandian.view.activity.SearchActivity;
import com.ly.taokandian.view.activity.my.UserInfoActivity;
import com.ly.taokandian.view.activity.takecash.GameTakeCashRecordActivity;
import com.ly.taokandian.view.activity.takecash.TakeCash2Activity;
import com.ly.taokandian.view.activity.takecash.TakeCashActivity;
import com.ly.taokandian.view.adapter.my.BannerAdapter;
import com.ly.taokandian.view.adapter.taskcenter.TaskAdapter;
import com.ly.taokandian.view.adapter.taskcenter.TaskCenterAdapter;
import com.ly.taokandian.view.adapter.taskcenter.VajraAdapter;
import com.ly.taokandian.view.dialog.CoinRewardsAdViewHolder;
import com.ly.taokandian.view.dialog.CustomDialog;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.DefaultWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalErrorWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.ExperienceRewardWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.LotteryDrawWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.RewardWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.TaskToFinishWindowHolder;
import com.ly.taokandian.widget.AutoScrollViewPager;
import com.ly.taokandian.widget.GoldCoinToast;
import com.ly.taokandian.widget.MultipleStatusView;
import com.ly.taokandian.widget.RLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 任务
 */
public class TaskFragment extends LazyBaseFragment implements TaskAdapter.OnClickTaskListener {
    /**
     * Log tag used by the lifecycle and reward-window logging below.
     */
    private static final String TAG = TaskFragment.class.getSimpleName();
    /**
     * Request code that onActivityResult checks; together with result code 102 it makes the
     * fragment reload its data.
     */
    public static final int TASKCENTER_REQUEST = 101;
    /**
     * Preference key read in onFinishTask as a boolean flag that defaults to false.
     */
    private static final String GUIDE_1 = "GUIDE_1";
    private static final String GUIDE_2 = "GUIDE_2";

    TaoApplication app;

    AutoScrollViewPager vpBanner;
    RadioGroup rgPoint;
    MultipleStatusView mMultiplestatusview;
    RecyclerView mRecyclerView;
    TextView tvMyNickname, tvMyCode, tvMyCoin, tvMyFriend, tvFriendReward, tvLevel, tvLevelPro, tvCash, tvCoinToday;
    ProgressBar pbLevel;
    ImageView ivMyHeader;
    TaskCenterAdapter mTaskCenterAdapter;
    RecyclerView mTaskListFinishedRecyclerView, mTaskListRecyclerView;
    TaskAdapter mTaskAdapter;
    TaskAdapter mTaskFinishedAdapter;
    RecyclerView mVajraRecyclerView;
    VajraAdapter mVajraAdapter;
    RLinearLayoutManager linearLayoutManager;
    BannerAdapter bannerAdapter;
    /**
     * Holds Object rather than TaskEntity because the finished list puts a header string before
     * the task items; both lists are cleared and refilled on each task-center response.
     */
    List<Object> taskData;
    List<Object> taskFinishData;
    View flTab, statusBar;
    Button btnSign;
    TextView tvSignTips, tvSignRewardNum, tvSignTotalday;
    /**
     * finishTaskPosition stays -1 until onFinishTask records the position the adapter reports.
     */
    private int finishTaskPosition = -1, recyclerViewScrollStatus = -1;
    /**
     * Scroll accumulator; the scroll handling in this class works from the absolute scrollY
     * instead.
     */
    float totalDy = 0;
    /**
     * Set to true whenever a response carries at least one open task; onFinishTask reads it
     * together with the GUIDE_1 flag.
     */
    private boolean hasNewTask = false;
    /**
     * isHidden is cleared by visibleLoad and initView and set by onInvisible.
     */
    boolean isHidden = false, isPause = false;
    TextView tvVideoDuration, btnTaskCash;
    CustomDialog mCustomDialog;
    private int coin_today;
    /**
     * Cached user whose coin, level and cash are overwritten by server responses;
     * changeLoginStatus sets it back to null so the next response re-reads the user from the
     * application. jumpTask, jumpLevel and jumpTakeCash do nothing while it is null.
     */
    UserEntity userEntity;
    TextView tvTitle, tvValuation;
    NestedScrollView scrollView;
    FrameLayout flBottom;

    /**
     * One debounced listener shared by several views and dispatched on view id. Cases that need a
     * login call login() and return before any tracking event or navigation. The take-cash-record
     * case skips the login check. initView attaches it to the coin, friend and take-cash views.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_take_cash:
                    if (!TaoApplication.getInstance().isLogin()) {
                        login();
                        return;
                    }
                    MobclickAgent.onEvent(activity, "zhuanqianrenwutabdakaitixian");
                    startActivity(TakeCashActivity.class);
                    break;
                case R.id.tv_more: {
                    ClickEventUtil.event("meitiantixianyouxiquzuanqiananniu");
                    if (!TaoApplication.getInstance().isLogin()) {
                        login();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // MainActivity receives this key and value in the bundle and decides from them
                    // which page to open.
                    bundle.putInt("MAIN_POSIITON_TEXT", 16);
                    startActivity(MainActivity.class, bundle);
                    break;
                }
                case R.id.tv_my_coin:
                    ClickEventUtil.event("qianbaotabtixian");
                    if (!TaoApplication.getInstance().isLogin()) {
                        login();
                        return;
                    }
                    startActivity(TakeCashActivity.class);
                    break;
                case R.id.tv_my_friend:
                    if (!TaoApplication.getInstance().isLogin()) {
                        login();
                        return;
                    }
                    MobclickAgent.onEvent(activity, "renwuzhongxindianjihaoyouliebiao");
                    startActivity(MyFriendsActivity.class);
                    break;
                case R.id.tv_take_cash_record:
                    ClickEventUtil.event("meitiantixianyouxidakuanjiluanniu");
                    startActivity(GameTakeCashRecordActivity.class);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 布局
     */
    @Override
    public int getContextView() {
        // Layout inflated for the fragment; the view fields above belong to it.
        return R.layout.fragment_task;
    }

    @Override
    protected void onInit() {
        // The order matters: initView creates the adapters and layout managers that the
        // asynchronous callbacks started by initData fill, and initListener then wires retry so
        // that it reruns initData.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onFragmentShow() {
        LogUtils.i(TAG, "onFragmentShow()");
        // Each time the fragment becomes visible it repeats the whole network load and refreshes
        // the header, so shown data never comes only from an earlier visit.
        visibleLoad();
    }

    /**
     * Fills the level label, cash in yuan and level progress from the cached user. Progress is
     * (coin - preLevelMin) / (nextLevelMin - preLevelMin) * 100. For example coin 250, preLevelMin
     * 100 and nextLevelMin 300 give 150 / 200 * 100 = 75. The + 0.0 makes the division floating
     * point; otherwise 150 / 200 would truncate to 0. When both bounds are equal, pro stays 0 and
     * no division by zero happens.
     */
    private void setLevelBar() {
        if (userEntity != null) {
            tvLevel.setText(userEntity.level + "");
            tvCash.setText(MoneyUtils.toYuan(userEntity.cash) + "元");
            int pro = 0;
            if ((userEntity.nextLevelMin - userEntity.preLevelMin) != 0) {
                pro = (int) ((userEntity.coin + 0.0 - userEntity.preLevelMin) / (userEntity.nextLevelMin - userEntity.preLevelMin) * 100);
            }
            tvLevelPro.setText(pro + "%升级进度");
            pbLevel.setProgress(pro);
        }
    }

    @Override
    protected void onFragmentHide() {
        LogUtils.i(TAG, "onFragmentHide()");
    }

    @Override
    protected void onFragmentDestroyView() {
        // Pairs with the register call in initView; EventBus throws if the same subscriber is
        // registered twice, so a recreated view needs this unregister first.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFragmentDestroy() {

    }

    /**
     * Pads the status bar view by the system status-bar height so content starts below it, and
     * pads the floating tab by that height plus extra spacing. It also attaches the outer
     * RecyclerView to the section adapter and hooks up click targets.
     */
    public void initView() {
        app = TaoApplication.getInstance();
        EventBus.getDefault().register(this);
        int statusHeight = ScreenUtils.getStatusHeight(getActivity());
        statusBar.setPadding(0, statusHeight, 0, 0);
        flTab.setPadding(0, statusHeight + u.a(10), 0, u.a(16));
        isHidden = false;
        mTaskCenterAdapter = new TaskCenterAdapter(activity);
        linearLayoutManager = new RLinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mTaskCenterAdapter);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the floating
        // tab is never toggled by scrolling.
        if (Build.VERSION.SDK_INT >= 23) {
            scrollChange();
        }

        tvMyCoin.setOnClickListener(noDoubleClickListener);
        tvMyFriend.setOnClickListener(noDoubleClickListener);
        btnTaskCash.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Opens the second take-cash screen only for a logged-in user with a loaded cached user. A
     * logged-out user gets the activity's login dialog, and a missing user makes the tap do
     * nothing.
     */
    public void jumpTakeCash(View view) {
        if (!TaoApplication.getInstance().isLogin()) {
            ((MainActivity) getActivity()).unLoginDialog();
            return;
        }
        if (userEntity == null) {
            return;
        }
        startActivity(TakeCash2Activity.class);
    }


    /**
     * Shows a single-button popup with the current level and the experience still needed, computed
     * as nextLevelMin - coin. For example level 3, nextLevelMin 300 and coin 250 give
     * "当前等级3，下一等级还需50经验值". The lambda returns true for any click.
     */
    public void jumpLevel(View view) {
        if (!TaoApplication.getInstance().isLogin()) {
            ((MainActivity) getActivity()).unLoginDialog();
            return;
        }
        if (userEntity == null)
            return;
        // content must stay effectively final because the anonymous HashMap initializer below
        // captures it.
        String content = String.format("当前等级%d，下一等级还需%d经验值", userEntity.level, (userEntity.nextLevelMin - userEntity.coin));
        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder(activity)
                .setCancelable(false)
                .setCover(false)
                .create(new DefaultWindowHolder(activity, new HashMap<String, Object>() {
                    {
                        put("title", "提示");
                        put("content", content);
                        put("confirm_text", "确定");
                    }
                }, R.layout.popupwindow_default), integer -> true);
        // Popups here are handed to the shared PopUpWindowUtil queue instead of being shown
        // directly, so they are ordered with the other windows this class queues.
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    private void scrollChange() {
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY up to 50 hides the tab and 51 to 800 shows it. Beyond 800 neither branch
                // runs, so the tab keeps whatever state it was last given there.
                if (scrollY <= 50) {
                    hideTab();
                } else if (scrollY <= 800) {
                    showTab();
                }
            }
        });
    }

    private void showTab() {
        flTab.setVisibility(View.VISIBLE);
    }

    private void hideTab() {
        flTab.setVisibility(View.GONE);
    }

    /**
     * Differs from setUserInfo(TaskCenterEntity) only by letter case; this one redraws the header
     * (nickname, invite code, circular avatar) from the application's user. When not logged in or
     * the user is null it shows the login prompt texts and the default avatar.
     */
    private void setUserinfo() {
        UserEntity userEntity = TaoApplication.getInstance().getUser_2();
        if (TaoApplication.getInstance().isLogin() && userEntity != null) {
            tvMyNickname.setText(String.format("%s", userEntity.nick_name));
            tvMyCode.setText(String.format("复制邀请码:%s", userEntity.invite_code));
            Glide.with(activity).load(userEntity.icon)
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.img_my_default_head_error))
                    .into(ivMyHeader);
        } else {
            tvMyNickname.setText("微信登录");
            tvMyCode.setText("登录后边看边赚领红包");
            Glide.with(activity).load(R.mipmap.img_my_default_head)
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.img_my_default_head))
                    .into(ivMyHeader);
        }
    }




    /**
     * Asks MainActivity to switch pages by the given channel number instead of starting a new
     * activity.
     */
    public void jumpSetting() {
        ClickEventUtil.event("qianbaotabshezhi");
        ((MainActivity) getActivity()).setCurrentItemByChannel(17);
    }

    /**
     * Logged-in users with a stored user open the profile screen; otherwise the tap is tracked and
     * the login dialog shown.
     */
    public void jumpUserInfo() {
        UserEntity userEntity = TaoApplication.getInstance().getUser_2();
        if (TaoApplication.getInstance().isLogin() && userEntity != null) {
            startActivity(UserInfoActivity.class);
        } else {
            ClickEventUtil.event("qianbaotabweixindenglu");
            ((MainActivity) getActivity()).unLoginDialog();
        }
    }

    /**
     * Picks the welfare entry by day count, stepping back one index when isReserve is 1. For
     * example days 3 with isReserve 1 selects index 2. An index at or beyond the list size returns
     * null.
     */
    private WelfareItemEntity getTodayWelfareItem(WelfareEntity welfareItemEntity) {
        int i = welfareItemEntity.getDays();
        if (welfareItemEntity.getIsReserve() == 1) {
            i--;
        }
        if (i < welfareItemEntity.getList().size()) {
            return welfareItemEntity.getList().get(i);
        }
        return null;
    }

    /**
     * The null check makes this idempotent, so repeated loads reuse one section instead of
     * appending another. The list layout is inflated with mRecyclerView as parent only for layout
     * parameters; it is not attached. The outer adapter receives it wrapped in a section of type 8
     * carrying the view as obj.
     */
    private void initTaskList() {
        if (mTaskListRecyclerView != null) return;
        View taskView = LayoutInflater.from(context).inflate(R.layout.layout_task_center_task_list, mRecyclerView, false);
        mTaskListRecyclerView = taskView.findViewById(R.id.recyclerView);

        TaskCenterSectionEntity section = new TaskCenterSectionEntity();
        section.type = 8;
        section.obj = taskView;
        mTaskCenterAdapter.addItem(section);

        mTaskAdapter = new TaskAdapter(activity);
        mTaskAdapter.setOnClickTaskListener(this);
        mTaskListRecyclerView.setLayoutManager(new RLinearLayoutManager(activity));
        mTaskListRecyclerView.setAdapter(mTaskAdapter);
    }

    /**
     * Same one-time setup for the finished-task list, wrapped in a section of type 9 with status
     * 1. Because it runs after initTaskList within the first response, this section is added after
     * the open-task section.
     */
    private void initTaskListFinished() {
        if (mTaskListFinishedRecyclerView != null) return;
        View taskView = LayoutInflater.from(context).inflate(R.layout.layout_task_center_task_list, mRecyclerView, false);
        mTaskListFinishedRecyclerView = taskView.findViewById(R.id.recyclerView);

        TaskCenterSectionEntity section = new TaskCenterSectionEntity();
        section.type = 9;
        section.obj = taskView;
        section.status = 1;
        mTaskCenterAdapter.addItem(section);

        mTaskFinishedAdapter = new TaskAdapter(activity);
        mTaskFinishedAdapter.setOnClickTaskListener(this);
        mTaskListFinishedRecyclerView.setLayoutManager(new RLinearLayoutManager(activity));
        mTaskListFinishedRecyclerView.setAdapter(mTaskFinishedAdapter);
    }


    /**
     * Delegates to the host activity's login window; the click handlers call it before returning
     * early.
     */
    private void login() {
        this.activity.showLoginWindow();
    }


    private void hotWord() {
        startActivity(SearchActivity.class);
    }

    /**
     * 数据初始化
     */
    public void initData() {
        // When offline, the no-network view is posted so it runs after the status view is laid
        // out. Its top margin is a fraction of screen width: for example 1080 px wide gives 150
        // px. The status-bar text and title are switched to dark to match that view. When online,
        // the task center is fetched.
        if (!NetworkUtils.isNetAvailable(activity)) {
            mMultiplestatusview.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-1, -1);
                    p.topMargin = (int) (ScreenUtils.getScreenWidth(activity) * 0.13888888888888889);
                    mMultiplestatusview.showNoNetwork(R.layout.custom_no_network_view, p);
                    StatusBarUtil.setStatusTextColor(true, activity);
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.color_black));
                }
            });
        } else {
            getTaskCenter();
        }
    }

    /**
     * 设置重试监听
     */
    public void initListener() {
        // Retry first shows the loading state, then reruns initData, which either shows no-network
        // again or starts a new request.
        mMultiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiplestatusview.showLoading();
                initData();
            }
        });
    }

    /**
     * 登录状态变化后刷新
     *
     * @param changeLoginStatusEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLoginStatus(ChangeLoginStatusEvent changeLoginStatusEvent) {
        // Clearing the cached user makes the next setUserInfo re-read the user of the new login
        // instead of writing server data into the previous account's object.
        LogUtils.i(TAG, "changeLoginStatus");
        userEntity = null;
        bg.a(() -> visibleLoad(), 1000L);
    }

    /**
     * Banner height is a fixed fraction of screen width: 1080 px gives 210 px. Width -1 is
     * MATCH_PARENT, and the 20 side margins are raw pixels.
     */
    private void setBannerHight() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vpBanner.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(activity) * 0.19444444444444445);
        layoutParams.width = -1;
        layoutParams.setMargins(20, 0, 20, 0);
        vpBanner.setLayoutParams(layoutParams);
    }

    /**
     * Keeps the dot indicator in step with a banner pager whose positions can exceed the page
     * count.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Number of real banner pages, used as the modulus for dot indexes.
         */
        private int size;// 页数

        /**
         * 构造函数
         */
        public MyOnPageChangeListener(int size) {
            this.size = size;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (rgPoint == null || rgPoint.getChildCount() == 0) return;
            // The modulus maps any pager position onto a dot: with size 3, position 7 selects dot
            // 1.
            position = position % size;
            RadioButton radioButton = (RadioButton) rgPoint.getChildAt(position);
            if (radioButton != null) {
                radioButton.setChecked(true);// 按照广告页数来改变圆点
            }
        }

    }

    /**
     * 获取任务中心信息
     */
    private void getTaskCenter() {
        // The token is sent as a "token=" query-style string. In Rx, onCompleted follows only a
        // normal finish and onError replaces it, so a failed request leaves the error view in
        // place.
        final StringBuffer sb = new StringBuffer();
        sb.append("token=").append(TaoApplication.getInstance().getToken());
        ApiService.getInstance(activity).apiInterface.getTaskCenter(sb.toString())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseEntity<TaskCenterEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Switching to content also sets the status text to light and the title to
                        // white, which reverses what the error and no-network paths set.
                        if (mMultiplestatusview != null && mMultiplestatusview.getViewStatus() != 0) {
                            StatusBarUtil.setStatusTextColor(false, activity);
                            tvTitle.setTextColor(activity.getResources().getColor(R.color.color_white));
                            mMultiplestatusview.showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtils.e("TaskCenterFragment", e.getMessage());
                        StatusBarUtil.setStatusTextColor(true, activity);
                        tvTitle.setTextColor(activity.getResources().getColor(R.color.color_black));
                        // The error view uses the same width-based top margin as the no-network
                        // view.
                        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-1, -1);
                        p.topMargin = (int) (ScreenUtils.getScreenWidth(activity) * 0.13888888888888889);
                        mMultiplestatusview.showError(R.layout.custom_error_view, p);
                    }

                    @Override
                    public void onNext(BaseEntity<TaskCenterEntity> t) {
                        // Code 0 rebuilds both lists. Code 142 logs the user out and shows the
                        // server message. Any other code leaves the current lists unchanged.
                        if (t.code == 0) {
                            initTaskList();

                            // 任务
                            if (taskData == null) {
                                taskData = new ArrayList<>();
                            }
                            // The list is cleared before filling, so an empty or missing task_list
                            // leaves an empty open-task list rather than stale items.
                            taskData.clear();
                            List<TaskEntity> tasks = t.data.task_list;
                            if (tasks != null && tasks.size() > 0) {
                                removeHideItem(tasks);
                                taskData.addAll(tasks);
                                hasNewTask = true;
                            }
                            mTaskAdapter.setTaskData(taskData);


                            // 任务已完成
                            initTaskListFinished();
                            if (taskFinishData == null) {
                                taskFinishData = new ArrayList<>();
                            }
                            taskFinishData.clear();
                            List<TaskEntity> finish_tasks = t.data.finish_task_list;
                            if (finish_tasks != null && finish_tasks.size() > 0) {
                                // The header string goes in only when finished tasks exist, so the
                                // finished adapter gets a completely empty list otherwise.
                                taskFinishData.add("已完成");
                                removeHideItem(finish_tasks);
                                taskFinishData.addAll(finish_tasks);
                            } else {
                                taskFinishData.clear();
                            }
                            mTaskFinishedAdapter.setTaskData(taskFinishData);

                            // The outer adapter is notified once, after both nested lists are set,
                            // so the sections added by the two init methods appear.
                            mTaskCenterAdapter.notifyDataSetChanged();

                            // Copies the account figures from this same response into the cached
                            // user and redraws the level bar.
                            setUserInfo(t.data);
                        } else if (t.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(t.message);
                        }
                    }
                });

    }

    /**
     * Removes tasks whose is_show is 0 from the given list itself, which alters the response
     * object. Iterator.remove avoids the ConcurrentModificationException that list.remove would
     * cause inside the loop. A null list is ignored.
     */
    private void removeHideItem(List<TaskEntity> tasks) {
        // 移除不显示的任务
        if (tasks != null) {
            Iterator<TaskEntity> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                TaskEntity taskEntity = iterator.next();
                if (taskEntity.is_show == 0) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Falls back to the application's user when nothing is cached. It returns without changes when
     * there is still none, for example when logged out. Otherwise it overwrites coin, level, cash
     * and both level bounds, persists the user and redraws the level bar from it.
     */
    private void setUserInfo(TaskCenterEntity data) {
        if (userEntity == null) {
            userEntity = TaoApplication.getInstance().getUser_2();
        }
        if (userEntity == null) {
            return;
        }
        userEntity.coin = data.coin;
        userEntity.level = data.level;
        userEntity.cash = data.cash;
        userEntity.nextLevelMin = data.nextLevelMin;
        userEntity.preLevelMin = data.preLevelMin;
        TaoApplication.getInstance().saveUser(userEntity);
        setLevelBar();
    }

    /**
     * Reloads server data and redraws the header, then marks the fragment as visible.
     */
    public void visibleLoad() {
        initData();
        setUserinfo();
        isHidden = false;
    }

    /**
     * 不可见
     */
    protected void onInvisible() {
        // Counterpart of visibleLoad for the hidden state.
        isHidden = true;
    }

    /**
     * 按钮缩放动画
     */
    private void closeBtnAnim(View target) {
        // Stops the pulsing animation that setBtnAnim stored in the view's tag. The tag is assumed
        // to hold an ObjectAnimator, and only a running animator is cancelled.
        if (target == null) return;
        ObjectAnimator objectAnimator = (ObjectAnimator) target.getTag();
        if (objectAnimator != null && objectAnimator.isRunning())
            objectAnimator.cancel();
    }

    /**
     * Cancels any previous animator first, so repeated calls don't stack endless animators on one
     * view. Scale runs 1.0, 0.9, 1.0, 1.1, 1.0 over 1500 ms and restarts indefinitely. The
     * animator is kept in the view tag so closeBtnAnim can find it.
     */
    private void setBtnAnim(View target) {
        if (target == null) return;
        closeBtnAnim(target);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 1.0f, 1.1f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 1.0f, 1.1f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY);
        objectAnimator.setDuration(1500);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.start();
        target.setTag(objectAnimator);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The config change is only logged; views are kept as they are.
        LogUtils.i("//////////////////", "onConfigurationChanged");
    }

    /**
     * Builds a non-cancelable ad reward dialog and keeps it in mCustomDialog so the listener
     * closes that instance. Sure and cancel both dismiss the dialog and release the view holder
     * through destory; an ad click only dismisses it.
     */
    public void showAdDialog(String gold, String title) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_ad_iconreward, null, false);
        CoinRewardsAdViewHolder timeRewardAdViewHolder = new CoinRewardsAdViewHolder(view, activity);
        timeRewardAdViewHolder.setData(gold, title);
        mCustomDialog = new CustomDialog(context, view, R.style.custom_dialog, 0.8f);
        mCustomDialog.setCancelable(false);
        timeRewardAdViewHolder.setOnDialogClickListener(new DialogClickListener() {
            @Override
            public void onClickSure() {
                mCustomDialog.dismiss();
                timeRewardAdViewHolder.destory();
            }

            @Override
            public void onClickCancel() {
                mCustomDialog.dismiss();
                timeRewardAdViewHolder.destory();
            }

            @Override
            public void onAdClick() {
                mCustomDialog.dismiss();
            }
        });
        timeRewardAdViewHolder.initData();
        timeRewardAdViewHolder.isShowCloseAnim(true);
        mCustomDialog.show();
    }

    /**
     * Requires login and a cached user. Status 1 shows how many completions are left, target_times
     * - done_times: for example target 5 and done 3 show 2. Status 2 claims the reward with the
     * task id and day type. Other statuses do nothing.
     */
    @Override
    public void jumpTask(final TaskEntity taskEntity) {
        if (!TaoApplication.getInstance().isLogin()) {
            ((MainActivity) getActivity()).unLoginDialog();
            return;
        }
        if (userEntity == null) {
            return;
        }
        switch (taskEntity.status) {
            case 1:
                showToFinishWindow(taskEntity.target_times - taskEntity.done_times);
                break;
            case 2:
                getTaskReward(taskEntity.id, taskEntity.dayType);
                break;
            default:
                break;
        }
    }

    /**
     * Queues a non-cancelable popup with the remaining count under the key "num"; any click closes
     * it.
     */
    private void showToFinishWindow(int count) {
        Map<String, Object> data = new HashMap<>();
        data.put("num", count);
        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false)
                .create(new TaskToFinishWindowHolder(context, data), integer -> true);
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    @Override
    public void onFinishTask(int pos) {
        finishTaskPosition = pos;
        boolean is_watch_tip_first = Boolean.parseBoolean(SharedPreferencesUtil.getData(activity, GUIDE_1, false).toString());
        if (hasNewTask && !is_watch_tip_first) {
        }
    }

    /**
     * 领取双倍奖励
     */
    public void getTaskDoubleReward(String taskId) {
        if (TaoApplication.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(taskId)) {
                activity.showProgressDialog();
                Map<String, String> taskDoubleMap = new HashMap<>();
                taskDoubleMap.put("token", TaoApplication.getInstance().getToken());
                taskDoubleMap.put("task_id", taskId);
                String params = StringUtil.getMapToString(taskDoubleMap);
                ApiService.getInstance(context).apiInterface.getTaskDoubleReward(params)
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber<BaseEntity<TaskRewardEntity>>() {
                            @Override
                            public void onCompleted() {
                                activity.dimissProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                activity.dimissProgressDialog();
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(BaseEntity<TaskRewardEntity> t) {
                                // Every response updates the application's server time, even when
                                // it is an error code.
                                app.setServerTime(t.server_time);
                                // A successful response shows nothing here. Code 142 logs out with
                                // a long toast; any other non-zero code shows a short toast with
                                // the server message.
                                if (t.code != 0) {
                                    if (t.code == 142) {
                                        TaoApplication.getInstance().logOut();
                                        ToastUtils.showLong(t.message);
                                    } else {
                                        ToastUtils.showShort(t.message);
                                    }
                                }
                            }
                        });
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when this fragment's request code comes back with result code 102; other
        // results are ignored.
        if (requestCode == TASKCENTER_REQUEST && resultCode == 102) {
            initData();
        }
    }

    /**
     * 领取任务奖励
     *
     * @param taskId
     */
    public void getTaskReward(String taskId, int dayType) {
        if (TaoApplication.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(taskId)) {
                activity.showProgressDialog();
                Map<String, String> taskMap = new HashMap<>();
                taskMap.put("token", TaoApplication.getInstance().getToken());
                taskMap.put("task_id", taskId);
                String params = StringUtil.getMapToString(taskMap);
                ApiService.getInstance(context).apiInterface.getTaskReward(params)
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber<BaseEntity<TaskRewardEntity>>() {
                            @Override
                            public void onCompleted() {
                                activity.dimissProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                activity.dimissProgressDialog();
                                ToastUtils.showShort("网络异常，请稍后重试");
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(BaseEntity<TaskRewardEntity> t) {
                                app.setServerTime(t.server_time);
                                if (t.code == 0) {
                                    //任务领取成功
                                    showLotteryDrawWindow(taskId, dayType);
                                } else if (t.code == 142) {
                                    TaoApplication.getInstance().logOut();
                                    ToastUtils.showLong(t.message);
                                } else {
                                    ToastUtils.showShort(t.message);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Queues the lottery popup. The popup result decides the follow-up: "coin" opens the reward
     * window with the amount and an isAddLevel == 1 flag, while "cash" asks DirectWithdrawalModel
     * to withdraw the goodsId and then shows the success or failure window. A null result or any
     * other reward_type adds nothing, and the callback always returns true.
     */
    private void showLotteryDrawWindow(String taskId, int dayType) {
        ClickEventUtil.event("zhuanqianrenwutabdakaizhuanpan");
        Map<String, Object> maps = new HashMap<>();
        maps.put("taskId", taskId);
        maps.put("dayType", dayType);
        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false)
                .create(new LotteryDrawWindowHolder(context, maps), entity -> {

                    if (entity != null) {
                        if ("coin".equals(entity.reward_type)) {
                            showExperienceRewardWindow(context, entity.num, entity.isAddLevel == 1);
                        } else if ("cash".equals(entity.reward_type)) {
                            DirectWithdrawalModel directWithdrawalModel = new DirectWithdrawalModel();
                            directWithdrawalModel.takeCash(getContext(), entity.goodsId + "", new DirectWithdrawalModel.OnListener() {
                                @Override
                                public void onSucc() {
                                    showDirectWithdrawalWindow(getContext(), entity.num);
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    showDirectWithdrawalErrorWindow(getContext(), entity.num, code, msg);
                                }
                            });
                        }
                    }
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    //直接提现提示页面
    final void showDirectWithdrawalWindow(Context context, int cash) {//提现成功提示页面
        Map<String, Object> maps = new HashMap<>();
        maps.put("cash", cash);
        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false)
                .create(new DirectWithdrawalWindowHolder(context, maps), integer -> {
                    getTaskCenter();
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    /**
     * Queues the failure window with the amount, server code and message; unlike the success path
     * it does not reload the task center.
     */
    final void showDirectWithdrawalErrorWindow(Context context, int cash, int code, String msg) {//提现未成功提示页面

        Map<String, Object> maps = new HashMap<>();
        maps.put("cash", cash);
        maps.put("msg", msg);
        maps.put("code", code);
        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false)
                .create(new DirectWithdrawalErrorWindowHolder(context, maps), integer -> true);
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    //体验金奖励页面
    private void showExperienceRewardWindow(Context context, int reward, boolean isAddLevel) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("num", reward);
        maps.put("isAddLevel", isAddLevel);
        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false)
                .create(new ExperienceRewardWindowHolder(context, maps), integer -> {
                    getTaskCenter();
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    /**
     * Adds the reward to the stored user's coin and persists it before building the popup, so the
     * shown total already includes it: coin 500 with reward 20 shows 520. The title is fixed; the
     * popup uses the normal reward layout.
     */
    private void showSignRewardWindow(int reward) {
        LogUtils.i(TAG, "showSignRewardWindow(" + reward + ")");
        UserEntity userEntity = TaoApplication.getInstance().getUser_2();
        userEntity.coin = userEntity.getCoin() + reward;
        TaoApplication.getInstance().saveUser(userEntity);
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder((Activity) context);
        Map<String, Object> data = new HashMap<>();
        data.put("title", "恭喜获得");
        data.put("reward", reward);
        data.put("coin", userEntity.coin);
        PopUpWindowUtil.PopUpWindow popUpWindow = builder.setCancelable(false)
                .create(new RewardWindowHolder(context, data, R.layout.popupwindow_reward_normal), integer -> true);
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    /**
     * isDouble selects the behaviour. Value 1 uses the double layout and marks it with "double"
     * set to true. Value 2 shows the reward doubled, so reward 10 displays 20. Any other value
     * shows the plain reward. The stored coin grows by reward in every case. The title argument is
     * only logged.
     */
    private void showRewardWindow(String title, int reward, int isDouble) {
        LogUtils.i(TAG, "showRewardWindow(" + title + "," + reward + "," + isDouble + ")");
        UserEntity userEntity = TaoApplication.getInstance().getUser_2();
        userEntity.coin = userEntity.getCoin() + reward;
        TaoApplication.getInstance().saveUser(userEntity);
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder((Activity) context);
        Map<String, Object> data = new HashMap<>();
        data.put("title", "恭喜获得");
        data.put("reward", isDouble == 2 ? reward * 2 : reward);
        data.put("coin", userEntity.coin);
        data.put("double", isDouble == 1);
        PopUpWindowUtil.PopUpWindow popUpWindow = builder.setCancelable(false)
                .create(new RewardWindowHolder(context, data, isDouble == 1 ? R.layout.popupwindow_reward_double : R.layout.popupwindow_reward_normal), integer -> {
                    switch (integer) {
                        case R.id.btn_popupwindow_reward_double: //双倍奖励按钮
                            break;
                        case R.id.tv_popupwindow_reward_close:
                            // Closing the window starts the activity's full-screen video ad unless
                            // isDouble is 2.
                            if (isDouble != 2) {
                                activity.showRewardWindowFullVideoAd();
                            }
                            break;
                    }
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    /**
     * Shows the reward amount as a centered gold-coin toast with the given title.
     */
    private void showRewardDialog(String title, RewardEntity rewardEntity) {
        GoldCoinToast goldCoinToast = GoldCoinToast.makeText(activity, rewardEntity.num, 1, title);
        goldCoinToast.setGravity(Gravity.CENTER, 0, 0);
        goldCoinToast.show();
    }

    /**
     * 获取账户数据
     */
    private void getAccount() {
        if (!TaoApplication.getInstance().isLogin()) return;
        StringBuffer sb = new StringBuffer();
        sb.append("token=").append(TaoApplication.getInstance().getToken());
        ApiService.getInstance(activity).apiInterface.getAccount(sb.toString())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseEntity<AccountEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseEntity<AccountEntity> t) {
                        // Code 0 copies coin, cash, level and friend count into the cached user.
                        // The friend-reward label shows only when has_union_reward is 1, and the
                        // user is then persisted; the level bar is not redrawn here. Code 142 logs
                        // out with the server message.
                        if (t.code == 0) {
                            if (userEntity == null) {
                                userEntity = TaoApplication.getInstance().getUser_2();
                            }
                            userEntity.coin = t.data.coin;
                            userEntity.cash = t.data.cash;
                            userEntity.level = t.data.level;
                            userEntity.son_num = t.data.son_num;

                            if (t.data.has_union_reward == 1) {
                                tvFriendReward.setVisibility(View.VISIBLE);
                                tvFriendReward.setText("可领取");
                            } else {
                                tvFriendReward.setVisibility(View.GONE);
                            }

                            TaoApplication.getInstance().saveUser(userEntity);
                        } else if (t.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(t.message);
                        }
                    }
                });
    }


}
