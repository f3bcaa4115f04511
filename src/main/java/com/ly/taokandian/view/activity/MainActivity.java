/*
 * Hosts the main screen: a bottom tab bar built from tab configurations stored in DBService, above
 * a ViewPager whose pages are fragments chosen by channel id. Two index spaces exist side by side,
 * and getPageIndex, getTabIndex and getSelectedPageChannelId translate between them through
 * channel ids. Page positions count only the stored configurations that hasPage accepts, while
 * bottom-bar positions index tabList, which setMagicIndicatorData filters by server switches,
 * deletion and visibility rules. initView must build tabList and the tab adapter before the pager.
 * initData then starts TimeService, either the update-reward request or the update check, and
 * three broadcast receivers, which onDestroy releases; EventBus events rebuild the tab bar or
 * switch pages.
 */
package com.ly.taokandian.view.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.bg;
import com.blankj.utilcode.util.f;
import com.bumptech.glide.Glide;
import com.elmevio.floatingview.FloatingView;
import com.ly.taokandian.R;
import com.ly.taokandian.adapter.BottomAdapter;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.eventbus.ChangeLoginStatusEvent;
import com.ly.taokandian.eventbus.ChangeMainTabEvent;
import com.ly.taokandian.eventbus.InstallApkEvent;
import com.ly.taokandian.eventbus.NewUserRedPackEvent;
import com.ly.taokandian.eventbus.TimeRewardEvent;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.FloatIconEntity;
import com.ly.taokandian.model.SwitchInfoEntity;
import com.ly.taokandian.model.eventbus.TaskEnterEvent;
import com.ly.taokandian.model.init.TabConfigure;
import com.ly.taokandian.model.newuser.RedPackRewardEntity;
import com.ly.taokandian.model.version.UpdateRewardEntity;
import com.ly.taokandian.model.version.UpdateVersionEntity;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.utils.DeviceUtils;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.NewVersionUtil;
import com.ly.taokandian.utils.ProxyUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StatusBarUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.TimeUtils;
import com.ly.taokandian.utils.database.DBService;
import com.ly.taokandian.view.adapter.BottomTabAdapter;
import com.ly.taokandian.view.dialog.CustomDialog;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.CashReward2WindowHolder;
import com.ly.taokandian.view.dialog.viewholder.UnLoginViewHolder;
import com.ly.taokandian.view.fragment.MyFragment;
import com.ly.taokandian.view.fragment.ShortPlayFragment;
import com.ly.taokandian.view.fragment.SmallVideoFragment_ks;
import com.ly.taokandian.view.fragment.TaskFragment;
import com.ly.taokandian.view.fragment.feed.FeedFragment_ks;
import com.ly.taokandian.view.fragment.lucky.LuckyFragment;
import com.ly.taokandian.view.receiver.InstallAppReceiver;
import com.ly.taokandian.view.receiver.ProcessReceiver;
import com.ly.taokandian.view.receiver.ScreenLockReceiver;
import com.ly.taokandian.view.service.TimeService;
import com.ly.taokandian.widget.GoldCoinToast;
import com.ly.taokandian.widget.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.b;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();

    public static final String JUMP_TYPE = "JUMP_TYPE";

    /**
     * Each fragment is created once and kept in its field, so later calls to setupViewPager reuse
     * the same instances.
     */
    private SmallVideoFragment_ks homeFragment;

    private TaskFragment taskFragment;

    private LuckyFragment luckyFragment;

    private ShortPlayFragment shortPlayFragment;

    private FeedFragment_ks feedFragment;

    private MyFragment myFragment;

    /**
     * Written in two index spaces: the tab click listener stores a tabList position, while
     * setCurrentItem stores a page position.
     */
    private int currIndex;

    private Intent timeService;

    /**
     * Time of the last back press that only showed the exit hint; it starts at 0, so the first
     * press always shows the hint.
     */
    private long exitTime;

    private long mSmallVideoRefreshTime;

    private long mShortVideoRefreshTime;

    /**
     * Bottom-bar entries after filtering. setMagicIndicatorData replaces this list with a new one
     * on every rebuild, so code that reads it later sees the latest list.
     */
    private List<TabConfigure> tabList = new ArrayList<>();

    private CustomDialog mCustomDialog;

    private ProcessReceiver mProcessReceiver;

    private ScreenLockReceiver mScreenLockReceiver;

    private InstallAppReceiver mInstallAppReceiver;

    @BindView(R.id.btm_rcl)
    RecyclerView bottomTab;

    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.img_hd_entry)
    ImageView imgHdEntry;

    @BindView(R.id.vLine)
    View vLine;

    @BindView(R.id.rl_hd_entry)
    RelativeLayout rlHdEntry;

    /**
     * 挂件图标和按钮-任务
     */
    FloatIconEntity taskFloatIconEntity;

    /**
     * 挂件图标和按钮-我的
     */
    FloatIconEntity myFloatIconEntity;

    /**
     * 挂件图标和按钮-短剧
     */
    FloatIconEntity duanFloatIconEntity;

    private BottomTabAdapter mBottomTabAdapter;

    private BottomAdapter mBottomAdapter;

    @Override
    public int getContextView() {
        // Set before the layout id is returned, so the base class sees the flag when it applies
        // the layout.
        isTransparent = true;
        return R.layout.activity_main;
    }

    @Override
    public String setTitle() {
        return null;
    }

    private boolean isInit;

    @Override
    public void initView() {

        // isInit is set only at the end of initData's setup, so after a full first pass this guard
        // skips rebuilding the tabs and pager and registering EventBus again.
        if (isInit) {
            return;
        }

        StatusBarUtil.setStatusTextColor(true, this);

        // Must precede any post of ChangeLoginStatusEvent, ChangeMainTabEvent, TimeRewardEvent or
        // NewUserRedPackEvent that this screen needs to handle; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        LogUtils.i(TAG, "initView->isWifiProxy:" + ProxyUtils.isWifiProxy(this));

        setScreenOn(true);

        // Order matters: this fills tabList and creates mBottomTabAdapter. setupViewPager returns
        // early on an empty tabList, and changeTabBackground dereferences the adapter.
        initMagicIndicator();
        initViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page positions count only stored configurations that produce a page, while the
                // bottom bar follows the filtered tabList. This converts a page position to a
                // channel, then to its tabList position, which is -1 when that channel's tab is hidden.
                int channelId = getSelectedPageChannelId(position);
                int tab = getTabIndex(channelId);
                setCurrrentTab(tab);

                // The last page, and channels 16, 17 and 101, pass true to the status bar helper;
                // every other page passes false.
                if (position == mViewPager.getChildCount() - 1) {
                    StatusBarUtil.setStatusTextColor(true, MainActivity.this);
                } else if (channelId == 16 ||
                        channelId == 17 ||
                        channelId == 101) {
                    StatusBarUtil.setStatusTextColor(true, MainActivity.this);
                } else {
                    StatusBarUtil.setStatusTextColor(false, MainActivity.this);
                }

                // Runs on every page change, so a logged-out user without the sign-in guide switch
                // gets a fresh login dialog each time the page changes.
                unLoginDialog();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (Build.VERSION.SDK_INT >= 21) {
            f.b(this, Color.BLACK);
        }

    }

    /**
     * Creates the horizontal adapter on the first call and only swaps in the new list afterwards.
     * The click listener is attached again on every call and reads the tabList field at click
     * time.
     */
    private void setTabs() {

        if (mBottomTabAdapter == null) {

            mBottomTabAdapter = new BottomTabAdapter(tabList);
            final LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            bottomTab.setLayoutManager(manager);
            bottomTab.setAdapter(mBottomTabAdapter);

        } else {

            mBottomTabAdapter.setNewData(tabList);

        }

        mBottomTabAdapter.setOnItemClickListener(new BottomTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                LogUtils.i(TAG, "onItemClick->position:" + position);

                // Marks the tapped channel as checked before simplePagerTitleViewClick calls
                // changeTabBackground, which reads that checked channel.
                mBottomTabAdapter.check(tabList.get(position).getChannelId());

                currIndex = position;

                simplePagerTitleViewClick(position);

            }
        });

    }

    /**
     * Walks the stored configurations in order and counts only those that hasPage accepts. For
     * example, with stored channels 2, 16, 3 and 17, all of redirect type 1, channel 16 gets no
     * page, so position 0 maps to 2, position 1 to 3 and position 2 to 17.
     */
    private int getSelectedPageChannelId(int position) {

        DBService dbService = DBService.getInstance(this);
        List<TabConfigure> list = dbService.getTabConfigureList();
        // Positions past the last page return -1, which matches no channel.
        int page = 0;
        for (TabConfigure tabConfigure : list) {
            if (hasPage(tabConfigure)) {
                if (page == position) {
                    return tabConfigure.getChannelId();
                }
                page++;
            }
        }

        return -1;
    }

    /**
     * Must stay in step with the cases in setupViewPager that add a fragment, or every later page
     * position will map to the wrong channel. Channel 16 has redirect type 1 but no fragment, so
     * it is excluded here too.
     */
    private boolean hasPage(TabConfigure tabConfigure) {
        if (tabConfigure.getRedirectType() != 1) {
            return false;
        }
        int channelId = tabConfigure.getChannelId();
        return channelId == 2 || channelId == 12 || channelId == 3 || channelId == 101 || channelId == 17;
    }

    private void initViewPager(ViewPager viewPager) {

        setupViewPager();

        if (tabList != null && tabList.size() > 0) {
            // Opens the page of the first visible tab, which is not always page 0 when the first
            // stored configuration is hidden from the tab bar.
            mViewPager.setCurrentItem(getPageIndex(tabList.get(0).getChannelId()));
            changeTabBackground();
        }

    }

    /**
     * Builds pages from the full stored list rather than from tabList, so a tab hidden by a switch
     * still keeps its page when it has a fragment case.
     */
    private void setupViewPager() {

        if (tabList.size() == 0) {
            return;
        }

        mBottomAdapter = new BottomAdapter(getSupportFragmentManager());

        //Fragment
        List<Fragment> fragmentList = new ArrayList<>();

        DBService dbService = DBService.getInstance(this);
        List<TabConfigure> list = dbService.getTabConfigureList();
        for (TabConfigure tabConfigure : list) {

            // Configurations with any other redirect type get no page. Instead, each one opens
            // WebViewActivity with its URL during setup, so several such entries start several
            // activities.
            if (tabConfigure.getRedirectType() == 1) {
                switch (tabConfigure.getChannelId()) {

                    case 2:
                        if (homeFragment == null) {
                            homeFragment = new SmallVideoFragment_ks();
                        }
                        fragmentList.add(homeFragment);
                        break;

                    case 12:
                        if (luckyFragment == null) {
                            luckyFragment = new LuckyFragment();
                        }
                        fragmentList.add(luckyFragment);
                        break;

                    case 3:
                        if (taskFragment == null) {
                            taskFragment = new TaskFragment();
                        }
                        fragmentList.add(taskFragment);
                        break;

                    case 101:

                        // The top_data switch decides which fragment fills the channel 101 page;
                        // both fragments stay cached, so a later rebuild can switch between them.
                        if (!TaoApplication.getInstance().getSwitch_info().top_data) {
                            if (shortPlayFragment == null) {
                                shortPlayFragment = new ShortPlayFragment();
                            }
                            fragmentList.add(shortPlayFragment);
                        } else {
                            if (feedFragment == null) {
                                feedFragment = new FeedFragment_ks();
                            }
                            fragmentList.add(feedFragment);
                        }

                        break;

                    case 17:
                        if (myFragment == null) {
                            myFragment = new MyFragment();
                        }
                        fragmentList.add(myFragment);
                        break;

                    default:
                        break;
                }

            } else {
                Bundle bundle = new Bundle();
                bundle.putString("URL", tabConfigure.getUrl());
                startActivity(WebViewActivity.class, bundle);
            }

        }

        // Keeps every page alive, so switching tabs never recreates a fragment.
        mViewPager.setOffscreenPageLimit(fragmentList.size());

        LogUtils.i(TAG, "tabList:" + tabList.size() + " fragmentList:" + fragmentList.size());

        mBottomAdapter.setData(fragmentList);

        mViewPager.setAdapter(mBottomAdapter);
    }

    /**
     * 展示版本更新奖励提示
     */
    private void showUpdateRewardDialog(int selfUpdateReward) {

        LogUtils.d(TAG, "selfUpdateReward:" + selfUpdateReward);
        // A zero or negative reward shows nothing.
        if (selfUpdateReward > 0) {
            GoldCoinToast toast = GoldCoinToast.makeText(MainActivity.this, selfUpdateReward, Toast.LENGTH_LONG, getString(R.string.update_reward));
            //设置位置
            toast.setGravity(Gravity.CENTER, 0, 0);
            //展示
            toast.show();
        }

    }

    @Override
    public void initData() {

        if (isInit) {
            return;
        }

        // The lambda calls initAliyunDevice with the argument 3000L; the helper itself is not
        // shown here.
        bg.a(() -> TaoApplication.getInstance().initAliyunDevice(), 3000L);

        timeService = new Intent(this, TimeService.class);    //开启计时服务
        startService(timeService);

        isInit = true;

        // Runs exactly one of the two paths: when updateReward has sent its request it returns
        // true and the update check is skipped; otherwise the check runs.
        if (!updateReward()) {                             //首次请求更新奖励获取
            NewVersionUtil.getInstance().checkUpdate(this, null);
        }

        unLoginDialog();

        // The three receivers are registered in sequence inside one try, so a failure partway
        // leaves later fields null; onDestroy checks each for null before unregistering.
        try {                                               //动态注册监听安装广播
            mInstallAppReceiver = new InstallAppReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            intentFilter.addDataScheme("package");
            // Registered on the Application context rather than the activity, so onDestroy must
            // unregister it through getApplication() as well.
            getApplication().registerReceiver(mInstallAppReceiver, intentFilter);

            mScreenLockReceiver = new ScreenLockReceiver();
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter2.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter2.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(mScreenLockReceiver, intentFilter2);

            mProcessReceiver = new ProcessReceiver();
            IntentFilter processFilter = new IntentFilter();
            processFilter.addAction("com.action.process");
            registerReceiver(mProcessReceiver, processFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLoginStatus(ChangeLoginStatusEvent event) {

        // On logout the floating view is removed before the tabs are rebuilt, since tabs with show
        // rules 2 and 3 depend on login state.
        if (event.logout) {
            FloatingView.get().remove();
        }

        setMagicIndicatorData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLoginStatus(ChangeMainTabEvent event) {

        setMagicIndicatorData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goHomePage(TimeRewardEvent event) {

        LogUtils.d(TAG, "goHomePage->");

        // Looks up the page by channel, so the request still lands on the right page when the
        // stored order changes.
        setCurrentItemByChannel(2);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBadgeView(UpdateVersionEntity upgrade) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InstallApkEvent event) {
    }

    @Override
    public void onBackPressed() {

        //不拦截back则执行
        if (!com.github.ikidou.fragmentBackHandler.a_2.a(this)) {
            exit();
        }

    }

    public void setCurrrentTab(int currIndex) {

        // Any position outside tabList, including the -1 returned by getTabIndex for a hidden tab,
        // clears the check by passing -1.
        if (currIndex >= 0 && currIndex < tabList.size()) {
            mBottomTabAdapter.check(tabList.get(currIndex).getChannelId());
        } else {
            mBottomTabAdapter.check(-1);
        }
    }

    /**
     * 根据频道切换到对应页面
     */
    public void setCurrentItemByChannel(int channelId) {
        setCurrentItem(getPageIndex(channelId));
    }

    /**
     * Moves the pager first, then repaints the bar background from the adapter's checked channel,
     * then logs an analytics event on every call.
     */
    public void setCurrentItem(int index) {
        mViewPager.setCurrentItem(index);
        currIndex = index;
        changeTabBackground();
        MobclickAgent.onEvent(context, "duanshipin");
    }

    private void changeTabBackground() {

        // Only a checked channel of 2 gives the bar the dark background; every other channel,
        // including -1, gives it white. The divider colour is the same in both branches.
        if (mBottomTabAdapter.getCheck() == 2) {
            vLine.setBackgroundResource(R.color.color_7AA0A0A0);
            bottomTab.setBackgroundResource(R.color.color_66000000);
        } else {
            vLine.setBackgroundResource(R.color.color_7AA0A0A0);
            bottomTab.setBackgroundResource(R.color.color_white);
        }

    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The extra is treated as a channel id and defaults to -1. Because getPageIndex returns 0
        // for unknown channels, a missing extra also hides the entry.
        int position = getIntent().getIntExtra("MAIN_POSIITON_TEXT", -1);
        LogUtils.i(TAG, "onNewIntent(" + position + ")");
        if (getPageIndex(position) == 0) {
            rlHdEntry.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newUserRedPack(NewUserRedPackEvent event) {
        newUserRedPack(event.getRewardCash());
    }

    private void login() {
        showLoginWindow();
    }

    private void newUserRedPack(int cash) {

        // Skipped when the new-user guide switch is on or the shared entity says the red pack
        // should not be shown.
        if (TaoApplication.getInstance().getSwitch_info().new_user_guid) {
            return;
        }

        if (!RedPackRewardEntity.getInstance().isShowNewUserRedPack()) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cash", cash);
        // The popup cannot be cancelled by the user. Its dismiss callback always returns true, and
        // insertPop queues it with the popup helper rather than showing it directly.
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder(context)
                .setCancelable(false)
                .create(new CashReward2WindowHolder(context, map), dismissCash -> true);

        PopUpWindowUtil.getInstance().insertPop(window, false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Stops the TimeService started in initData; timeService is assigned before isInit is set.
        stopService(timeService);

        if (mInstallAppReceiver != null) {
            getApplication().unregisterReceiver(mInstallAppReceiver);
        }

        if (mScreenLockReceiver != null) {
            unregisterReceiver(mScreenLockReceiver);
        }

        if (mProcessReceiver != null) {
            unregisterReceiver(mProcessReceiver);
        }

    }

    /**
     * Compares the stored version name with the current one and returns true only when it has sent
     * the reward request. A fresh install stores "", so any non-empty current version counts as
     * changed.
     */
    private boolean updateReward() {

        String currVersion = DeviceUtils.getVersionName(this);
        String version = SharedPreferencesUtil.getData(getApplicationContext(), "VERSION_CODE", "");

        LogUtils.d(TAG, "currVersion:" + currVersion + " version:" + version);

        // The current version is saved before the token check, so a launch without a token still
        // records the version as seen, and the next launch finds no change.
        SharedPreferencesUtil.saveData(getApplicationContext(), "VERSION_CODE", currVersion);

        if (version != null && !version.equals(currVersion)) {

            if (TextUtils.isEmpty(TaoApplication.getInstance().getToken())) {
                return false;
            }

            //清空新版本缓存
            SharedPreferencesUtil.saveData(getApplicationContext(), "NEW_VERSION_URL", "");

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("token", TaoApplication.getInstance().getToken());
            paramsMap.put("version", currVersion);
            ApiService.getInstance(this).apiInterface.updateReward(StringUtil.getMapToString(paramsMap))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new rx.Subscriber<BaseEntity<UpdateRewardEntity>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(BaseEntity<UpdateRewardEntity> baseEntity) {
                            // Server time is stored even when the response code is not 0; the
                            // reward is shown only for code 0.
                            TaoApplication.getInstance().setServerTime(baseEntity.server_time);
                            if (baseEntity.code == 0) {
                                showUpdateRewardDialog(baseEntity.data.self_update_reward);
                            }
                        }
                    });
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A configuration is dropped when its server switch flag is true (for channels 2, 3, 12, 16
     * and 17), when it is marked deleted, or when its show rule fails. Redirect types other than
     * 1, and channel 101, skip the switch checks. For example, with stored channels 2, 3 and 17
     * all on rule 1 and only the task flag set, tabList becomes 2, 17.
     */
    private void setMagicIndicatorData() {

        final SwitchInfoEntity switchInfoEntity = TaoApplication.getInstance().getSwitch_info();

        tabList = new ArrayList<>();

        DBService dbService = DBService.getInstance(this);
        List<TabConfigure> list = dbService.getTabConfigureList();
        for (TabConfigure tabConfigure : list) {

            if (tabConfigure.getRedirectType() == 1) {

                switch (tabConfigure.getChannelId()) {

                    case 2:
                        if (switchInfoEntity.videos_tab) {
                            continue;
                        }
                        break;

                    case 3:
                        if (switchInfoEntity.task) {
                            // continue skips the rest of the loop body, so a hidden channel never
                            // reaches the visibility rules below.
                            continue;
                        }
                        break;

                    case 12:
                        if (switchInfoEntity.scratch_card_tab) {
                            continue;
                        }
                        break;

                    case 16:
                        if (switchInfoEntity.cpl_game_tab) {
                            continue;
                        }
                        break;

                    case 17:
                        if (switchInfoEntity.my_tab) {
                            continue;
                        }
                        break;

                }
            }

            if (tabConfigure.getIsDelete() == 0) {
                // Show rule 3 needs a login and a non-zero stored SP_GAME_CY_EMPTY value; any show
                // rule other than 1, 2 or 3 leaves the entry out.
                switch (tabConfigure.getShowRuleId()) {
                    case 1:
                        //所有人可见
                        tabList.add(tabConfigure);
                        break;

                    case 2:
                        //登录可见
                        if (TaoApplication.getInstance().isLogin()) {
                            tabList.add(tabConfigure);
                        }
                        break;

                    case 3:
                        //cy不为空
                        if (TaoApplication.getInstance().isLogin()) {
                            if (SharedPreferencesUtil.getData(this, "SP_GAME_CY_EMPTY", 0) != 0) {
                                tabList.add(tabConfigure);
                            }
                        }
                        break;

                }
            }

        }

        setTabs();

    }

    private void initMagicIndicator() {

        setMagicIndicatorData();

        // Checks the first visible tab so that the initial highlight matches the page chosen in
        // initViewPager.
        if (tabList != null && tabList.size() > 0) {
            mBottomTabAdapter.check(tabList.get(0).getChannelId());
        }

    }

    private int getTabIconRes(int channelId, boolean isSelected) {

        LogUtils.i(TAG, "getTabIconRes->channelId:" + channelId + " selected:" + isSelected);

        if (channelId == 2) {
            return isSelected ? R.drawable.main_tab_video_selected : R.drawable.main_tab_video;
        } else if (channelId == 12) {
            return isSelected ? R.drawable.main_tab_lucky_selected : R.drawable.main_tab_lucky;
        } else if (channelId == 17) {
            return isSelected ? R.drawable.main_tab_setting_selected : R.drawable.main_tab_setting;
        } else if (channelId == 16) {
            return isSelected ? R.drawable.main_tab_game_selected : R.drawable.main_tab_game;
        } else if (channelId == 3) {
            return isSelected ? R.drawable.main_tab_task_selected : R.drawable.main_tab_task;
        }

        // Channels without an icon here, such as 101, get resource id 0.
        return 0;
    }

    private void simplePagerTitleViewClick(int index) {
        changeTabBackground();

        TabConfigure configure = tabList.get(index);
        switch (configure.getChannelId()) {
            case 2:
                ClickEventUtil.event("shipintab");
                break;

            case 3:
                ClickEventUtil.event("renwutab");
                break;

            case 101:
                ClickEventUtil.event("duanjutab");
                break;

        }

        // Navigates by channel rather than by tab position, because positions in tabList and in
        // the pager can differ; a channel without a page falls back to page 0.
        mViewPager.setCurrentItem(getPageIndex(configure));
    }

    /**
     * Channel 13 maps to the last attached child. Any channel that is not found, or has no page,
     * returns 0. With stored channels 2, 16, 3 and 17, channel 17 gives 2 and channel 16 gives 0.
     */
    public int getPageIndex(int channelId) {

        int pageIndex = 0;

        if (channelId == 13) {
            pageIndex = mViewPager.getChildCount() - 1;
            return pageIndex;
        }

        DBService dbService = DBService.getInstance(this);
        List<TabConfigure> list = dbService.getTabConfigureList();
        int page = 0;
        for (int i = 0; i < list.size(); i++) {

            if (!hasPage(list.get(i))) {
                continue;
            }

            if (list.get(i).getChannelId() == channelId) {
                pageIndex = page;
                break;
            }
            page++;

        }
        return pageIndex;
    }

    /**
     * Returns the tabList position of the channel, or -1 when the channel is not in the bar.
     * Channel 13 returns the last child position of the pager instead.
     */
    private int getTabIndex(int channelId) {

        int index = -1;

        if (channelId == 13) {
            index = mViewPager.getChildCount() - 1;
            return index;
        }

        for (int i = 0; i < tabList.size(); i++) {
            if (tabList.get(i).getChannelId() == channelId) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * @param configure 导航条实体配置模型
     * @return 该实体对应的页面索引
     */
    private int getPageIndex(TabConfigure configure) {
        return getPageIndex(configure.getChannelId());
    }

    public void setFloatIcon(FloatIconEntity floatIconEntity) {

        // The entry is hidden for a null entity or an empty image URL; otherwise Glide loads the
        // image into the entry view.
        if (floatIconEntity == null || TextUtils.isEmpty(floatIconEntity.focus_pic)) {
            rlHdEntry.setVisibility(View.GONE);
        } else {
            this.rlHdEntry.setVisibility(View.VISIBLE);
            Glide.with(context).load(floatIconEntity.focus_pic).into(imgHdEntry);
        }

    }

    /**
     * 小红点 视情况添加红点view
     *
     * @param badgePagerTitleView
     */
    private boolean addBadgeView(BadgePagerTitleView badgePagerTitleView) {

        // An empty saved update URL means no pending update, so any badge is removed.
        String upgradeUrl = SharedPreferencesUtil.getData(getApplicationContext(), "NEW_VERSION_URL", "");
        if (TextUtils.isEmpty(upgradeUrl)) {  //版本已更新
            LogUtils.d(TAG, "addBadgeView->1");
            badgePagerTitleView.setBadgeView(null);
        } else { //发现新版本
            LogUtils.d(TAG, "addBadgeView->2");

            long newDotTimestamp = SharedPreferencesUtil.getData(context, "NEW_VERSION_RED_DOT", 0L);
            newDotTimestamp = TimeUtils.dataToLong(newDotTimestamp);
            long nowTimestamp = TimeUtils.dataToLong(app.getServerTime());//当前时间 精确到天
            // Both values are first converted by TimeUtils.dataToLong, so the badge appears once
            // per day at most: when the stored dot time falls on an earlier day than the server
            // time. The stored default of 0 always shows it.
            if (newDotTimestamp < nowTimestamp) {
                LogUtils.d(TAG, "addBadgeView->3");
                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.layout_red_dot_badge, null);
                badgePagerTitleView.setBadgeView(imageView);
                badgePagerTitleView.setXBadgeRule(new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.a_2(BadgeAnchor.CONTENT_RIGHT, -b.a(context, 2.0)));
                badgePagerTitleView.setYBadgeRule(new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.a_2(BadgeAnchor.CONTENT_TOP, 0));
                badgePagerTitleView.setAutoCancelBadge(true);
                // Returns true only when a badge was attached.
                return true;
            } else {
                LogUtils.d(TAG, "addBadgeView->4");
                badgePagerTitleView.setBadgeView(null);
            }

        }

        return false;

    }

    public void exit() {
        // A second press within 2000 ms finishes the activity. For example, a press at 10,000 ms
        // shows the hint and sets exitTime; a press at 11,500 ms is 1,500 ms later and exits,
        // while one at 12,500 ms only shows the hint again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.b("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            MobclickAgent.onKillProcess(context);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the application reports that its cache was cleared, init data is requested again
        // and TaskEnterEvent is posted to listeners.
        if (TaoApplication.getInstance().clearSpCache()) {
            TaoApplication.getInstance().requestInit();
            EventBus.getDefault().post(new TaskEnterEvent());
        }

    }

    public void setBadgeViewVisible(int visibility) {
    }

    public void setScreenOn(boolean isOn) {
    }

    public void unLoginDialog() {
        if (TaoApplication.getInstance().isLogin()) {
            return;
        }

        // No dialog is built when the user is logged in or when the sign-in guide switch is on.
        if (TaoApplication.getInstance().getSwitch_info().sign_in_guide) {
            return;
        }

        View mView = View.inflate(this, R.layout.dialog_unlogin_layout, null);
        UnLoginViewHolder viewHolder = new UnLoginViewHolder(this, mView);
        // Each call builds a new dialog and replaces mCustomDialog, so only the newest dialog is
        // reachable from the field.
        final CustomDialog dialog = new CustomDialog(this, mView, R.style.custom_dialog, 1.0f);
        mCustomDialog = dialog;
        mCustomDialog.setCancelable(false);
        viewHolder.setUnloginDialogLinterface(new UnLoginViewHolder.UnloginDialogLinterface() {
            @Override
            public void dialogClose(View view) {
                try {
                    // Dismiss is wrapped so that an exception from it cannot stop the click
                    // handling below.
                    dialog.dismiss();
                } catch (Exception e) {
                }

                switch (view.getId()) {
                    case R.id.btn_close:
                        ClickEventUtil.event("denglujinbidanchuangguanbianniu");
                        break;

                    case R.id.btn_take_cash:
                        //微信登录
                        ClickEventUtil.event("denglujinbidanchuangdengluanniu");
                        wchatLogin(true);
                        break;

                }

            }
        });
        // Shown only while the activity is not finishing; the server time of that showing is saved
        // under login_dialog.
        if (!isFinishing()) {
            mCustomDialog.show();
            SharedPreferencesUtil.saveData(context, "login_dialog", app.getServerTime());
        }
    }


}
