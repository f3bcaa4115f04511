/*
 * Drives a task-center screen: a list with a sign-in header and a banner header, above grouped
 * task rows, plus sign-in, reward claiming and one-time guide overlays. Loading goes initData →
 * updateAccount (cached user) → getTaskCenter and getAccount (network), and each success writes
 * back into the cached user and calls updateAccount to refresh the header. Task taps come back
 * from TaskCenterAdapter through jumpTask and onFinishTask, which share finishTaskPosition,
 * hasNewTask and the scroll state with showGuideView. Guides show once per key, tracked in
 * SharedPreferences, and only while the fragment is not hidden and the target row is fully on
 * screen.
 */
package com.ly.taokandian.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blog.guideview.Guide;
import com.blog.guideview.GuideBuilder;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.listener.DialogClickListener;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.BannerEntity;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.RewardEntity;
import com.ly.taokandian.model.SwitchInfoEntity;
import com.ly.taokandian.model.taskcenter.AccountEntity;
import com.ly.taokandian.model.taskcenter.SignEntity;
import com.ly.taokandian.model.taskcenter.TaskCenterEntity;
import com.ly.taokandian.model.taskcenter.TaskEntity;
import com.ly.taokandian.model.taskcenter.TaskRewardEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.ScreenUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StatusBarUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.GoldCoinActivity;
import com.ly.taokandian.view.activity.InvitationActivity;
import com.ly.taokandian.view.activity.InviteCodeActivity;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.activity.MyFriendsActivity;
import com.ly.taokandian.view.activity.WebViewActivity;
import com.ly.taokandian.view.activity.my.BindMobileActivity;
import com.ly.taokandian.view.activity.my.WChatLoginActivity;
import com.ly.taokandian.view.activity.taskcash.TakeCashActivity;
import com.ly.taokandian.view.adapter.my.BannerAdapter;
import com.ly.taokandian.view.adapter.taskcenter.SignAdapter;
import com.ly.taokandian.view.adapter.taskcenter.TaskCenterAdapter;
import com.ly.taokandian.view.dialog.CoinRewardsAdViewHolder;
import com.ly.taokandian.view.dialog.CommonDialog;
import com.ly.taokandian.view.dialog.CustomDialog;
import com.ly.taokandian.view.dialog.viewholder.TakeCashGuideViewHolder;
import com.ly.taokandian.widget.AutoScrollViewPager;
import com.ly.taokandian.widget.DrawableBackgroundSpan;
import com.ly.taokandian.widget.FingerComponent;
import com.ly.taokandian.widget.GoldCoinToast;
import com.ly.taokandian.widget.GridSpacingItemDecoration;
import com.ly.taokandian.widget.MultipleStatusView;
import com.ly.taokandian.widget.NoScrollGridLayoutManager;
import com.ly.taokandian.widget.RLinearLayoutManager;
import com.ly.taokandian.widget.SimpleComponent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself with TaskCenterAdapter as its OnClickTaskListener, so the adapter calls
 * jumpTask when a task button is tapped and onFinishTask with a row position when it wants a guide
 * shown.
 */
public class TaskCenterFragment extends LazyBaseFragment implements TaskCenterAdapter.OnClickTaskListener {

    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mMultiplestatusview)
    MultipleStatusView mMultiplestatusview;

    /**
     * Built on the first non-empty banner list and reused after that; later lists go through
     * setBanners instead of a new adapter.
     */
    BannerAdapter bannerAdapter;
    /**
     * Kept so that setBanner can remove the old listener before adding one that holds the new
     * banner count.
     */
    private MyOnPageChangeListener pageChangeListener;
    TextView tvMyCoin;
    TextView tvMyFriend;
    AutoScrollViewPager vpBanner;
    RadioGroup rgPoint;
    Button btnSign;
    TaskCenterAdapter mTaskCenterAdapter;
    RLinearLayoutManager linearLayoutManager;
    SignAdapter mSignAdapter;
    UserEntity userEntity;
    CustomDialog mCustomDialog;
    /**
     * Mixed list handed to the adapter: a String section header comes before each non-empty group,
     * and the TaskEntity items of that group follow it.
     */
    List<Object> taskData;
    RecyclerView mSignRecyclerView;
    TextView btnTaskCash;
    TextView tvValuation, tvSignTotalday, tvFriendReward;
    /**
     * Request code for every screen this fragment opens for a result; onActivityResult reloads
     * only when it comes back with result code 102.
     */
    public final static int TASKCENTER_REQUEST = 101;

    /**
     * SharedPreferences key for the guide on row 3, which getTaskCenter shows when a new-task
     * group exists.
     */
    private final static String GUIDE_1 = "GUIDE_1";
    /**
     * SharedPreferences key for every other guide position, which comes from onFinishTask.
     */
    private final static String GUIDE_2 = "GUIDE_2";
    /**
     * -1 means no guide is waiting; otherwise the row passed to onFinishTask, which the scroll
     * listener retries each time scrolling stops.
     */
    private int finishTaskPosition = -1;
    /**
     * Last RecyclerView scroll state; it stays -1 until the first scroll event, and onFinishTask
     * treats that the same as idle.
     */
    private int recyclerViewScrollStatus = -1;

    /**
     * Running sum of vertical scroll deltas, used to fade in the title bar background.
     */
    float totalDy = 0;
    /**
     * Set by getTaskCenter when the response has a non-empty new-task group; it makes onFinishTask
     * wait until the GUIDE_1 guide has been shown.
     */
    private boolean hasNewTask = false;
    /**
     * While true, showGuideView builds the guide but neither shows it nor saves its flag, so it
     * can appear on a later call.
     */
    boolean isHidden = false;
    boolean isShowGuilde = false;
    /**
     * Set in onPause so that onResume reloads only after a real pause, not on the first resume.
     */
    boolean isPause = false;
    /**
     * Consecutive sign-in days from the last task-center response; a successful sign shows this
     * plus one without changing the field.
     */
    private int signCurrentDay;

    @Override
    public int getContextView() {
        return R.layout.fragment_task;
    }

    @Override
    public void initView() {

        // Clears the hidden flag on each view creation, so guides can show again after the view is
        // rebuilt.
        isHidden = false;

        mTaskCenterAdapter = new TaskCenterAdapter(activity);
        linearLayoutManager = new RLinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mTaskCenterAdapter);
        mTaskCenterAdapter.setOnClickTaskListener(this);

        // Inflated with the RecyclerView as parent but not attached, so its layout params fit the
        // list; the adapter receives the view through setSignView.
        View headSign = LayoutInflater.from(context).inflate(R.layout.layout_task_center_sign, mRecyclerView, false);

        tvMyCoin = (TextView) headSign.findViewById(R.id.tv_my_coin);
        tvMyFriend = (TextView) headSign.findViewById(R.id.tv_my_friend);
        btnTaskCash = (TextView) headSign.findViewById(R.id.btn_take_cash);
        tvValuation = (TextView) headSign.findViewById(R.id.tv_valuation);
        tvSignTotalday = (TextView) headSign.findViewById(R.id.tv_sign_totalday);
        tvFriendReward = (TextView) headSign.findViewById(R.id.tv_friend_reward);

        btnSign = (Button) headSign.findViewById(R.id.btn_sign);
        // All four header controls share one NoDoubleClickListener, which tells them apart by view
        // id.
        btnSign.setOnClickListener(noDoubleClickListener);
        tvMyCoin.setOnClickListener(noDoubleClickListener);
        tvMyFriend.setOnClickListener(noDoubleClickListener);
        btnTaskCash.setOnClickListener(noDoubleClickListener);

        mSignRecyclerView = (RecyclerView) headSign.findViewById(R.id.mSignRecyclerView);
        mTaskCenterAdapter.setSignView(headSign);

        mSignAdapter = new SignAdapter(activity);
        // The sign-in strip is a seven-column grid, one cell per day in the sign-in list.
        mSignRecyclerView.setLayoutManager(new NoScrollGridLayoutManager(activity, 7));
        // Item spacing comes from 5% of the screen width passed through ScreenUtils.px2dip; the
        // false argument goes to GridSpacingItemDecoration unchanged.
        mSignRecyclerView.addItemDecoration(new GridSpacingItemDecoration(7, ScreenUtils.px2dip(activity, ScreenUtils.getScreenWidth(activity) * 0.05f), false));
        mSignRecyclerView.setAdapter(mSignAdapter);

        // Second header view, inflated the same way as the sign-in header; setBanner fills its
        // pager and its indicator group later.
        View headBanner = LayoutInflater.from(context).inflate(R.layout.layout_banner, mRecyclerView, false);
        vpBanner = (AutoScrollViewPager) headBanner.findViewById(R.id.vp_banner);
        rgPoint = (RadioGroup) headBanner.findViewById(R.id.rg_point);

        // Must run after vpBanner is found, because it reads and replaces that view's layout
        // params.
        setBannerHight();

        mTaskCenterAdapter.setBannerView(headBanner);
    }

    @Override
    public void initData() {

        // With no network nothing is requested; the no-network view is shown instead, and its
        // retry button (set in initListener) calls initData again.
        if (!NetworkUtils.isNetAvailable(activity)) {
            // Posted so that it runs after the status view is laid out. The top margin is 50/360
            // of the screen width, e.g. 150 px on a 1080 px screen.
            mMultiplestatusview.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.topMargin = (int) (ScreenUtils.getScreenWidth(activity) * (50d / 360d));
                    mMultiplestatusview.showNoNetwork(R.layout.custom_no_network_view, layoutParams);
                    StatusBarUtil.setStatusTextColor(true, activity);
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.color_black));
                }
            });
            // Skips the account and task requests so that no request is made while offline.
            return;
        }

        ((MainActivity) activity).unLoginDialog();
        // The header is first filled from the cached user so it shows values before the network
        // replies; getAccount then overwrites them. The cast above requires the host activity to
        // be MainActivity.
        updateAccount();
        getTaskCenter();
        getAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads account and tasks after a pause only when the fragment is the one the user can
        // see, so hidden tabs make no requests on resume.
        if (isPause && getUserVisibleHint()) {
            isPause = false;
            getAccount();
            getTaskCenter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * 更新账户信息
     */
    private void updateAccount() {
        // Returns early while the host is finishing, so no header views are touched after that.
        if (activity.isFinishing()) return;
        userEntity = TaoApplication.getInstance().getUser_2();
        if (userEntity != null) {
            // Html.fromHtml renders the number bold and enlarged, with the caption on a second
            // line; Locale.US keeps the digits ASCII.
            tvMyCoin.setText(Html.fromHtml(String.format(Locale.US, "<strong><big><big>%d</big></big></strong><br/>我的金币", userEntity.coin)));
            tvMyFriend.setText(Html.fromHtml(String.format(Locale.US, "<strong><big><big>%d</big></big></strong><br/>我的好友", userEntity.son_num)));

            // The money estimate is hidden at zero coins but keeps its space (INVISIBLE), so the
            // header layout does not shift.
            tvValuation.setVisibility(userEntity.coin > 0 ? View.VISIBLE : View.INVISIBLE);
            // Converts at 10000 coins per unit with two decimals: 12345 coins gives 1.2345,
            // printed as 1.23.
            tvValuation.setText(String.format(Locale.US, "约%.2f元", userEntity.coin / 10000F));

            int is_new_user = Integer.parseInt(SharedPreferencesUtil.getData(activity, "IS_NEW_USER", -1).toString());
            if (is_new_user == 0) {
                int has_cash = userEntity.has_cash;
            }
        } else {
            // With no cached user, both counters show 0 and the estimate is hidden.
            tvMyCoin.setText(Html.fromHtml(String.format(Locale.US, "<strong><big><big>%d</big></big></strong><br/>我的金币", 0)));
            tvMyFriend.setText(Html.fromHtml(String.format(Locale.US, "<strong><big><big>%d</big></big></strong><br/>我的好友", 0)));
            tvValuation.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initListener() {
        mMultiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading state, then runs the same path as the first load.
                mMultiplestatusview.showLoading();
                initData();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //当滑动距离超过283那么透明色为不透明
                totalDy += dy;
                int alpha;
                // Alpha grows linearly to 255 over 283 px of scroll: at totalDy 141.5 it is 127
                // (white title), at 200 it is 180 (black title), and past 283 it is capped at 255.
                if (totalDy > 283f) {
                    alpha = 255;
                } else {
                    alpha = (int) (255f * totalDy / 283f);
                }

                // At alpha 155 or more the bar is light enough that the status bar icons and the
                // title switch to dark.
                if (alpha >= 155) {
                    StatusBarUtil.setStatusTextColor(true, activity);
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.color_black));
                } else {
                    StatusBarUtil.setStatusTextColor(false, activity);
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.color_white));
                }

                // Only the alpha changes; the bar color is always white.
                flTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Saved so that onFinishTask can tell whether the list is still moving.
                recyclerViewScrollStatus = newState;
                // When scrolling stops, any pending guide row is tried again. showGuideView still
                // requires the row to be fully visible and its flag unset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && finishTaskPosition != -1) showGuideView(finishTaskPosition);
            }
        });
    }

    private void setBannerHight() {
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) vpBanner.getLayoutParams();
        // The banner height is 7/36 of the screen width, e.g. 210 px on a 1080 px screen. The
        // margins are raw pixels, not dp.
        bannerParams.height = (int) (ScreenUtils.getScreenWidth(activity) * (7d / 36d));
        bannerParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        bannerParams.setMargins(20, 0, 20, 0);
        vpBanner.setLayoutParams(bannerParams);
    }

    /**
     * 设置轮播图
     *
     * @param banners
     */
    private void setBanner(List<BannerEntity> banners) {
        // A null or empty list leaves the old banners and indicators unchanged, which also keeps
        // the page listener's size above zero.
        if (banners == null || banners.size() == 0) return;

        final int size = banners.size(); //轮播图个数

        //轮播图指示器
        rgPoint.removeAllViews();
        // Indicator dots are added only for more than one banner, and the first is checked; with
        // one banner the group stays empty, and onPageSelected then returns early.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                RadioButton rb = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.radiobutton, null);
                rgPoint.addView(rb);
            }
            RadioButton childAt = (RadioButton) rgPoint.getChildAt(0);
            childAt.setChecked(true); //选中第一个
        }

        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(activity, banners);
            // setInfiniteLoop returns the adapter, so it can be passed straight to setAdapter;
            // looping is enabled only when there are at least two banners.
            vpBanner.setAdapter(size > 1 ? bannerAdapter.setInfiniteLoop(true) : bannerAdapter.setInfiniteLoop(false));
            bannerAdapter.notifyDataSetChanged();
        } else {
            // The existing adapter gets the new list and loop mode, so the pager keeps its adapter
            // across reloads.
            bannerAdapter.setBanners(banners);
            bannerAdapter.setInfiniteLoop(size > 1);
            bannerAdapter.notifyDataSetChanged();
        }

        //监听轮播图,指示器的切换
        if (pageChangeListener != null) vpBanner.removeOnPageChangeListener(pageChangeListener);
        // The listener captures the current banner count, which it uses to map looped page
        // positions back to dot indices.
        pageChangeListener = new MyOnPageChangeListener(size);
        vpBanner.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 获取任务中心信息
     */
    private void getTaskCenter() {

        // The token goes in as a single raw query-style string.
        StringBuffer params = new StringBuffer()
                .append("token=").append(TaoApplication.getInstance().getToken());

        ApiService.getInstance(activity).apiInterface.getTaskCenter(params.toString())
                .subscribeOn(Schedulers.io())  //订阅操作的线程
                .observeOn(AndroidSchedulers.mainThread()) //回调在哪个线程
                .subscribe(new Subscriber<BaseEntity<TaskCenterEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Switches from loading, error or no-network to the content view only when
                        // the status view is not already in state 0, and sets the light-on-dark
                        // header colors used at the top of the list.
                        if (mMultiplestatusview.getViewStatus() != 0) {
                            StatusBarUtil.setStatusTextColor(false, activity);
                            tvTitle.setTextColor(activity.getResources().getColor(R.color.color_white));
                            mMultiplestatusview.showContent();
                        }
                        // onCompleted follows onNext, so hasNewTask is already set for this
                        // response. The post waits for the list to lay out the new rows before the
                        // row-3 guide checks their visibility.
                        if (hasNewTask) {
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    showGuideView(3);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows the error view with the same top margin as the
                        // no-network view, and dark status text to match.
                        StatusBarUtil.setStatusTextColor(true, activity);
                        tvTitle.setTextColor(activity.getResources().getColor(R.color.color_black));
                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.topMargin = (int) (ScreenUtils.getScreenWidth(activity) * (50d / 360d));
                        mMultiplestatusview.showError(R.layout.custom_error_view, layoutParams);
                    }

                    @Override
                    public void onNext(BaseEntity<TaskCenterEntity> entity) {
                        // Only code 0 updates the screen; code 142 logs the user out and shows the
                        // server message, and any other code is ignored.
                        if (entity.code == 0) {
                            SignEntity signEntity = entity.data.continuous_sign;
                            // Remembered so that sign() can show the next day count without
                            // reloading.
                            signCurrentDay = signEntity.total_days;
                            mSignAdapter.setSignDay(signEntity.list, signEntity.today_sign, signEntity.total_days);
                            //init signinfo
                            initSignInfo(signEntity.total_days, signEntity.today_sign);
                            //init banner
                            List<BannerEntity> bannerEntities = entity.data.focus_list;
                            setBanner(bannerEntities);

                            // The list is cleared and rebuilt on every response. For 2 new, 3
                            // daily and 1 advanced task it holds 9 entries: a header and 2 tasks,
                            // a header and 3 tasks, then a header and 1 task.
                            if (taskData == null) taskData = new ArrayList<>();
                            taskData.clear();
                            int newTask = 0;
                            int generalTask = 0;
                            // Reset before the groups are read, so a response without new tasks
                            // turns the row-3 guide off.
                            hasNewTask = false;

                            //新手任务
                            List<TaskEntity> newTaskLists = entity.data.new_task_list;
                            if (newTaskLists != null && newTaskLists.size() > 0) {
                                taskData.add("新手任务");
                                taskData.addAll(newTaskLists);
                                newTask = newTaskLists.size();
                                hasNewTask = true;
                            }
                            //常规任务
                            List<TaskEntity> generalTaskLists = entity.data.normal_task_list;
                            if (generalTaskLists != null && generalTaskLists.size() > 0) {
                                taskData.add("日常任务");
                                taskData.addAll(generalTaskLists);
                                generalTask = generalTaskLists.size();
                            }
                            //进阶任务
                            List<TaskEntity> seniorTaskLists = entity.data.senior_task_list;
                            if (seniorTaskLists != null && seniorTaskLists.size() > 0) {
                                taskData.add("进阶任务");
                                taskData.addAll(seniorTaskLists);
                            }

                            // Along with the list, the adapter gets the sizes of the first two
                            // groups; either size is 0 when that group is empty.
                            mTaskCenterAdapter.setTaskData(taskData, newTask, generalTask);
                        } else if (entity.code == 142) {
                            // Code 142 clears the login and shows the server's message.
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(entity.message);
                        }
                    }
                });
    }

    @Override
    public void visibleLoad() {
        // Each visible load goes through initData, so it repeats the network check and all three
        // loads. It also clears isHidden, so guides can show.
        super.visibleLoad();
        initData();
        isHidden = false;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Marks the fragment hidden, so showGuideView skips showing and leaves the guide's flag
        // unsaved.
        isHidden = true;
    }

    /**
     * 处理签到逻辑
     */
    private void initSignInfo(int totalday, int todaySign) {
        // Logged-out users always see an enabled button, which leads to login through sign().
        boolean isLogin = TaoApplication.getInstance().isLogin();
        if (!isLogin) {
            tvSignTotalday.setText(Html.fromHtml(getString(R.string.signin_btn_nologin_explain)));
            btnSign.setEnabled(true);
            btnSign.setText("立即签到");
        } else {
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(getString(R.string.signin_btn_explain_already, totalday));
            // Styles only the character at index 5 of the formatted string with a drawable
            // background and a color.
            style.setSpan(new DrawableBackgroundSpan(getResources().getDrawable(R.mipmap.bg_qd_ts), getResources().getColor(R.color.color_FFFF0C00)), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSignTotalday.setText(style);
            // todaySign 0 means not yet signed today; any other value disables the button and
            // changes its label.
            btnSign.setEnabled(todaySign == 0);
            btnSign.setText(todaySign == 0 ? "立即签到" : "已签到");
        }
    }

    /**
     * 签到
     */
    private void sign() {
        // Logged-out taps open login for a result; coming back with result code 102 reloads
        // everything through onActivityResult.
        if (!TaoApplication.getInstance().isLogin()) {
            startActivityForResult(WChatLoginActivity.class, TASKCENTER_REQUEST);
            return;
        }

        ((BaseActivity) activity).showProgressDialog();

        Map<String, String> map = new HashMap<>();
        map.put("token", TaoApplication.getInstance().getToken());
        ApiService.getInstance(context).apiInterface.signIn(StringUtil.getMapToString(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<RewardEntity>>() {
                    @Override
                    public void onCompleted() {
                        ((BaseActivity) activity).dimissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseActivity) activity).dimissProgressDialog();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseEntity<RewardEntity> entity) {
                        // The server time is stored on every reply, before the code is checked.
                        app.setServerTime(entity.server_time);
                        if (entity.code == 0) {
                            UserEntity userEntity = TaoApplication.getInstance().getUser_2();
                            // Adds the reward to the cached coin count and saves it, so
                            // updateAccount shows the new total without a request.
                            userEntity.setCoin(userEntity.getCoin() + entity.data.num);
                            TaoApplication.getInstance().saveUser(userEntity);

                            // Marks today as signed in the grid and button, using the last loaded
                            // day count plus one; signCurrentDay itself is left unchanged.
                            mSignAdapter.update(1, signCurrentDay + 1);
                            initSignInfo(signCurrentDay + 1, 1);
                            updateAccount();

                            // Either a full ad dialog or a gold-coin toast is shown. The ad dialog
                            // is chosen only when the stored TIP_TEXT is "1" and START_TIMES is
                            // above 10; default values select the toast.
                            String tip_text = (String) SharedPreferencesUtil.getData(context, "TIP_TEXT", "0");
                            int startTimes = (int) SharedPreferencesUtil.getData(context, "START_TIMES", 0);
                            //logic open
                            boolean hasLogicMonSign = tip_text.equals("1") && startTimes > 10;
                            if (hasLogicMonSign) {
                                showAdDialog(String.valueOf(entity.data.num), "金币");
                            } else {
                                showRewardDialog("签到奖励", entity.data);
                            }
                        } else if (entity.code == 108) {
                            // Code 108 updates the sign-in UI the same way as success, but leaves
                            // the coins alone and shows no reward.
                            mSignAdapter.update(1, signCurrentDay + 1);
                            initSignInfo(signCurrentDay + 1, 1);
                        } else if (entity.code == 142) {
                            // Code 142 logs out and shows the server message, as in the other
                            // requests.
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(entity.message);
                        } else if (entity.code == 110) {
                            // Code 110 shows the server message in a dialog, but only while the
                            // host activity is not finishing.
                            if (!activity.isFinishing()) {
                                CommonDialog commonDialog = new CommonDialog(activity);
                                commonDialog.setTitle("温馨提示")
                                        .setMessage(entity.message)
                                        .setSureClickListener("去阅读", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                commonDialog.dismiss();
                                            }
                                        }).show();
                            }
                        } else {
                            // Any other code only shows the server message.
                            ToastUtils.showLong(entity.message);
                        }
                    }
                });
    }

    /**
     * Shared by sign-in and task rewards: content is the reward amount as text and title is the
     * unit label.
     */
    public void showAdDialog(String content, String title) {
        // Any exception while building or showing the dialog is printed and not rethrown, so the
        // reward flow that called it goes on.
        try {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_ad_iconreward, null, false);
            CoinRewardsAdViewHolder timeRewardAdViewHolder = new CoinRewardsAdViewHolder(dialogView, activity);
            timeRewardAdViewHolder.setData(content, title);
            CustomDialog mCustomDialog = new CustomDialog(context, dialogView, R.style.custom_dialog, 0.8f);
            // Not cancelable, so it closes only through the holder's callbacks.
            mCustomDialog.setCancelable(false);
            // Sure and cancel both dismiss the dialog and call the holder's destory. An ad click
            // only dismisses, leaving the holder undestroyed.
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
            // initData runs, the dialog shows and the close animation is enabled, all only while
            // the activity is not finishing.
            if (!getActivity().isFinishing()) {
                timeRewardAdViewHolder.initData();
                mCustomDialog.show();
                timeRewardAdViewHolder.isShowCloseAnim(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到任务
     */
    @Override
    public void jumpTask(TaskEntity task) {
        // Status 1 opens the task's destination and status 2 claims its reward; any other status
        // does nothing.
        switch (task.status) {
            case 1: //未完成，跳转到指定界面
                MobclickAgent.onEvent(context, "renwuzhongxindianjiquwancheng");
                // With redirect_type 1 the task opens an in-app screen chosen by channel; any
                // other redirect_type opens task.url in the web view.
                if (task.redirect_type == 1) {//跳转到模块
                    // Channels 1 to 8 each require login first and open login for a result if
                    // needed; an unlisted channel does nothing.
                    switch (task.channel) {
                        case 1:
                            if (!TaoApplication.getInstance().isLogin()) {
                                startActivityForResult(WChatLoginActivity.class, TASKCENTER_REQUEST);
                                return;
                            }
                            // Channels 1, 2 and 3 reopen MainActivity with MAIN_POSIITON set to 1,
                            // 0 and 2 respectively.
                            Bundle bundle = new Bundle();
                            bundle.putInt("MAIN_POSIITON", 1);
                            startActivity(MainActivity.class, bundle);
                            break;
                        case 2:
                            if (!TaoApplication.getInstance().isLogin()) {
                                startActivityForResult(WChatLoginActivity.class, TASKCENTER_REQUEST);
                                return;
                            }
                            Bundle bundleQuery = new Bundle();
                            bundleQuery.putInt("MAIN_POSIITON", 0);
                            startActivity(MainActivity.class, bundleQuery);
                            break;
                        case 3:
                            if (!TaoApplication.getInstance().isLogin()) {
                                startActivityForResult(WChatLoginActivity.class, TASKCENTER_REQUEST);
                                return;
                            }
                            Bundle bundleOrder = new Bundle();
                            bundleOrder.putInt("MAIN_POSIITON", 2);
                            startActivity(MainActivity.class, bundleOrder);
                            break;
                        case 4:
                            if (!TaoApplication.getInstance().isLogin()) {
                                startActivityForResult(WChatLoginActivity.class, TASKCENTER_REQUEST);
                                return;
                            }
                            // Channels 4, 5, 6 and 8 open their screens for a result, so a 102
                            // result reloads the task list.
                            startActivityForResult(BindMobileActivity.class, TASKCENTER_REQUEST);
                            break;
                        case 5:
                            if (!TaoApplication.getInstance().isLogin()) {
                                startActivityForResult(WChatLoginActivity.class, TASKCENTER_REQUEST);
                                return;
                            }
                            startActivityForResult(InvitationActivity.class, TASKCENTER_REQUEST);
                            break;
                        case 6:
                            if (!TaoApplication.getInstance().isLogin()) {
                                startActivityForResult(WChatLoginActivity.class, TASKCENTER_REQUEST);
                                return;
                            }
                            startActivityForResult(MyFriendsActivity.class, TASKCENTER_REQUEST);
                            break;
                        case 7:
                            if (!TaoApplication.getInstance().isLogin()) {
                                startActivityForResult(WChatLoginActivity.class, TASKCENTER_REQUEST);
                                return;
                            }
                            // Channel 7 opens the take-cash screen without a result, so coming
                            // back only refreshes through onResume.
                            startActivity(TakeCashActivity.class);
                            break;
                        case 8:
                            if (!TaoApplication.getInstance().isLogin()) {
                                startActivityForResult(WChatLoginActivity.class, TASKCENTER_REQUEST);
                                return;
                            }
                            startActivityForResult(InviteCodeActivity.class, TASKCENTER_REQUEST);
                            break;
                    }
                } else {//跳转到H5
                    // The web path has no login check, unlike the module channels.
                    Bundle bundleUrl = new Bundle();
                    bundleUrl.putString("URL", task.url);
                    startActivity(WebViewActivity.class, bundleUrl);
                }
                break;
            case 2: //未领取，网络请求
                // The claim is done by getTaskReward, which returns at once when logged out or
                // when the id is empty.
                getTaskReward(task.id);
                MobclickAgent.onEvent(context, "renwuzhongxindianjilingqujiangli");
                break;
        }
    }

    @Override
    public void onFinishTask(int position) {
        // Stored before any check, so the scroll listener can retry this row later even when this
        // call returns early.
        finishTaskPosition = position;
        String GUIDE_KEY = GUIDE_1;
        boolean guide = Boolean.parseBoolean(SharedPreferencesUtil.getData(activity, GUIDE_KEY, false).toString());
        // While a new-task group exists, no other guide shows until GUIDE_1 has been saved as
        // shown, so the row-3 guide always comes first.
        if (hasNewTask && !guide) return;
        // Posted so that the check runs after the current layout pass.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Shows at once only if the list has never scrolled or is idle; otherwise the
                // scroll listener calls showGuideView when scrolling stops.
                if (recyclerViewScrollStatus == -1 || recyclerViewScrollStatus == RecyclerView.SCROLL_STATE_IDLE)
                    showGuideView(finishTaskPosition);
            }
        });
    }

    /**
     * 领取任务奖励
     */
    public void getTaskReward(final String taskId) {

        // Logged-out users and empty ids end here with no request and no feedback.
        if (!TaoApplication.getInstance().isLogin() || TextUtils.isEmpty(taskId)) return;

        ((BaseActivity) activity).showProgressDialog();

        Map<String, String> map = new HashMap<>();
        map.put("token", TaoApplication.getInstance().getToken());
        map.put("task_id", taskId);
        ApiService.getInstance(context).apiInterface.getTaskReward(StringUtil.getMapToString(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<TaskRewardEntity>>() {
                    @Override
                    public void onCompleted() {
                        ((BaseActivity) activity).dimissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseActivity) activity).dimissProgressDialog();
                        // Any transport failure gives a generic network toast after the progress
                        // dialog closes.
                        ToastUtils.showShort("网络异常，请稍后重试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseEntity<TaskRewardEntity> entity) {
                        app.setServerTime(entity.server_time);
                        if (entity.code == 0) {
                            UserEntity userEntity = TaoApplication.getInstance().getUser_2();
                            // The claimed amount is added to the cached coin count in memory; it
                            // is saved after the reward dialog is chosen.
                            userEntity.coin = userEntity.getCoin() + entity.data.reward.num;

                            String tip_text = (String) SharedPreferencesUtil.getData(context, "TIP_TEXT", "0");
                            int startTimes = (int) SharedPreferencesUtil.getData(context, "START_TIMES", 0);
                            //logic open
                            boolean hasLogicMonSign = tip_text.equals("1") && startTimes > 10;

                            // Uses the same TIP_TEXT/START_TIMES test as sign-in to choose between
                            // the ad dialog and the coin toast.
                            if (hasLogicMonSign) {
                                showAdDialog(String.valueOf(entity.data.reward.num), "金币");
                            } else {
                                showRewardDialog("完成任务", entity.data.reward);
                            }
                            // Saved before updateAccount so that updateAccount, which re-reads the
                            // user from the application, shows the new total.
                            TaoApplication.getInstance().saveUser(userEntity);
                            // The adapter updates the claimed task's row from the server's type,
                            // button text, status and count, found by taskId.
                            mTaskCenterAdapter.updateState(entity.data.type, taskId, entity.data.button_msg, entity.data.status, entity.data.cnt);
                            updateAccount();

                        } else if (entity.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(entity.message);
                        } else {
                            ToastUtils.showShort(entity.message);
                        }
                    }
                });
    }

    private void showRewardDialog(String title, RewardEntity data) {
        // Despite its name this shows a centered long toast with the reward amount and title, not
        // a dialog.
        GoldCoinToast toast = GoldCoinToast.makeText(activity, data.num, Toast.LENGTH_LONG, title);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen opened for a result uses TASKCENTER_REQUEST; only result code 102 triggers
        // a full reload.
        if (requestCode == TASKCENTER_REQUEST && resultCode == 102) {
            initData();
        }
    }

    /**
     * 获取账户
     */
    private void getAccount() {

        // Logged-out users keep the header values set by updateAccount from the cached user, or
        // zeros.
        if (!TaoApplication.getInstance().isLogin()) return;

        StringBuffer buffer = new StringBuffer()
                .append("token").append("=").append(TaoApplication.getInstance().getToken());

        // Completion and errors are ignored, so a failed request leaves the header as it was.
        ApiService.getInstance(activity).apiInterface.getAccount(buffer.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<AccountEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseEntity<AccountEntity> entity) {
                        // Code 0 copies the server's coin and friend counts into the fragment's
                        // cached user, saves it and redraws the header.
                        if (entity.code == 0) {
                            userEntity.coin = entity.data.coin;
                            userEntity.son_num = entity.data.son_num;
                            // A has_union_reward of 1 shows the friend-reward label; any other
                            // value removes it from the layout (GONE).
                            if (entity.data.has_union_reward == 1) {
                                tvFriendReward.setVisibility(View.VISIBLE);
                                tvFriendReward.setText("可领取");
                            } else {
                                tvFriendReward.setVisibility(View.GONE);
                            }
                            TaoApplication.getInstance().saveUser(userEntity);
                            updateAccount();
                        } else if (entity.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(entity.message);
                        }
                    }
                });
    }

    /**
     * Built as a field initializer, so it exists before initView attaches it to the header views.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.tv_my_coin:
                    if (!TaoApplication.getInstance().isLogin()) {
                        startActivityForResult(WChatLoginActivity.class, TASKCENTER_REQUEST);
                        return;
                    }
                    Bundle bundleCoin = new Bundle();
                    // Passes the last known coin count, or 0 when no user is cached.
                    bundleCoin.putInt("coin", userEntity == null ? 0 : userEntity.coin);
                    startActivity(GoldCoinActivity.class, bundleCoin);
                    break;
                case R.id.tv_my_friend:
                    if (!TaoApplication.getInstance().isLogin()) {
                        startActivityForResult(WChatLoginActivity.class, TASKCENTER_REQUEST);
                        return;
                    }
                    MobclickAgent.onEvent(activity, "renwuzhongxindianjihaoyouliebiao");
                    startActivity(MyFriendsActivity.class);
                    break;
                case R.id.btn_take_cash:
                    if (!TaoApplication.getInstance().isLogin()) {
                        startActivityForResult(WChatLoginActivity.class, TASKCENTER_REQUEST);
                        return;
                    }
                    MobclickAgent.onEvent(activity, "renwuzhongxindianjitixian");
                    startActivity(TakeCashActivity.class);
                    break;
                // Sign-in does its own login check inside sign().
                case R.id.btn_sign:
                    sign();
                    break;
            }
        }
    };

    /**
     * 显示引导
     *
     * @param position
     */
    public void showGuideView(int position) {
        // The key is picked before the 1000 offset is removed, so only a raw 3 maps to GUIDE_1;
        // 1003 uses GUIDE_2 and targets row 3.
        String GUIDE_KEY = position == 3 ? GUIDE_1 : GUIDE_2;
        // Positions of 1000 and up are shifted down by 1000, e.g. 1005 targets row 5.
        if (position >= 1000) position -= 1000;
        // Each key shows its guide once; the flag is saved only when the guide is actually shown.
        boolean guide = Boolean.parseBoolean(SharedPreferencesUtil.getData(activity, GUIDE_KEY, false).toString());
        if (guide) return;

        // Only fully visible rows qualify; a partly visible or off-screen row skips the guide
        // until a later call.
        int firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (firstVisibleItem <= position && position <= lastVisibleItem) {
            View targetView = linearLayoutManager.findViewByPosition(position);
            Button btn = (Button) targetView.findViewById(R.id.btn_task_status);
            // The guide needs the row's status button; rows without one show nothing.
            if (btn == null) return;

            //构建引导
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(btn)
                    .setAlpha(150)
                    .setFullingViewId(R.layout.layout_fulling)
                    .setHighTargetGraphStyle(0)
                    .setHighTargetCorner(50)
                    .setOverlayTarget(false)
                    .setExitAnimationId(android.R.anim.fade_out)
                    .setOutsideTouchable(false);
            // Starts and stops the finger frame animation when the overlay appears or goes away,
            // and keeps isShowGuilde in step.
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {
                    ImageView imgFingerAnim = (ImageView) activity.findViewById(R.id.iv_anim);
                    if (imgFingerAnim != null) {
                        AnimationDrawable anim = (AnimationDrawable) imgFingerAnim.getDrawable();
                        anim.start();
                    }
                    isShowGuilde = true;
                }

                @Override
                public void onDismiss() {
                    ImageView imgFingerAnim = (ImageView) activity.findViewById(R.id.iv_anim);
                    if (imgFingerAnim != null) {
                        AnimationDrawable anim = (AnimationDrawable) imgFingerAnim.getDrawable();
                        anim.stop();
                    }
                    isShowGuilde = false;
                }
            });
            // Only the GUIDE_1 guide adds the extra SimpleComponent; every guide adds the finger
            // component.
            if (TextUtils.equals(GUIDE_KEY, GUIDE_1)) {
                builder.addComponent(new SimpleComponent());
            }
            builder.addComponent(new FingerComponent());
            // Window location checking is turned off on the guide before it is shown.
            Guide guide1 = builder.createGuide();
            guide1.setShouldCheckLocInWindow(false);
            // A hidden fragment builds the guide but neither shows it nor saves its key, so the
            // guide can show on a later call.
            if (!isHidden) {
                guide1.show(activity);
                SharedPreferencesUtil.saveData(activity, GUIDE_KEY, true);
            }
        }
    }

    /**
     * Exposes whether a guide overlay is currently on screen, as set by the guide's visibility
     * listener.
     */
    public boolean isShowGuilde() {
        return isShowGuilde;
    }

    /**
     * 轮播图页面监听
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private int size;

        /**
         * size is the real banner count, which is always above zero because setBanner returns
         * early on an empty list.
         */
        public MyOnPageChangeListener(int size) {
            this.size = size;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (rgPoint == null || rgPoint.getChildCount() == 0) return;
            // With infinite loop the pager's positions run past the banner count, so the modulus
            // maps them back, e.g. position 7 with 3 banners checks dot 1.
            int newPosition = position % size;
            RadioButton childAt = (RadioButton) rgPoint.getChildAt(newPosition);
            if (childAt != null) childAt.setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 提现引导弹窗
     */
    private void showTakeCashGuideDialog() {
        // Returns when the switch info has cash_guide set; with no switch info it goes on.
        SwitchInfoEntity switchInfoEntity = TaoApplication.getInstance().getSwitch_info();
        if (switchInfoEntity != null && switchInfoEntity.cash_guide) {
            return;
        }
        // Shown at most once: after the first display the preference flag makes later calls return
        // here.
        boolean isListDrawFeeddialogShow = Boolean.parseBoolean(SharedPreferencesUtil.getData(activity, "TAKE_CASH_GUIDE_DIALOG_SHOW", false).toString());
        if (isListDrawFeeddialogShow) {
            return;
        }
        // The take-cash button closes the dialog and opens the cash screen; the close button only
        // closes it.
        View dialogView = View.inflate(activity, R.layout.dialog_takecash_guide_layout, null);
        TakeCashGuideViewHolder takeCashGuideViewHolder = new TakeCashGuideViewHolder(dialogView);
        CustomDialog customDialog = new CustomDialog(activity, dialogView, R.style.custom_dialog, 0.800000011920929f);
        takeCashGuideViewHolder.takeCash(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                startActivity(TakeCashActivity.class);
            }
        });
        takeCashGuideViewHolder.setBtnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
        // Saved right after show(), so the dialog counts as seen even if the user never taps it.
        SharedPreferencesUtil.saveData(activity, "TAKE_CASH_GUIDE_DIALOG_SHOW", true);
    }
}
