/*
 * Shows the user's balance above a tabbed pager of withdrawal categories, with links to the
 * withdrawal records screen and the coin details screen. initData writes the balance from the
 * cached user, attaches TakeCashAdapter to the pager and fills it with one category built locally,
 * so loading the categories needs no request. When the TakeCashInterface callback onTakeCash
 * fires, getAccount fetches the account, copies coin and son_num into the cached user, saves it
 * and rewrites the balance line. Returning from the records screen with resultJiLu hides the red
 * dot.
 */
package com.ly.taokandian.view.activity.takecash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.listener.TakeCashInterface;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.takecash.CashCategoryEntity;
import com.ly.taokandian.model.taskcenter.AccountEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.GoldCoinActivity;
import com.ly.taokandian.view.adapter.takecash.TakeCashAdapter;
import com.ly.taokandian.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.b;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.titles.ScaleTransitionPagerTitleView;

import rx.Subscriber;

public class TakeCashActivity extends BaseActivity implements TakeCashInterface {

    /**
     * All seven views are assigned by TakeCashActivity_ViewBinding.
     */
    MultipleStatusView mMultipleStatusView;//错误页
    TextView tvBalance;//当前余额
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    TextView tvTiXianJiLuText;
    ImageView imgRedPoint;
    TextView tvHelpCash;

    TakeCashAdapter takeCashAdapter;
    /**
     * 0x66 and 0x67 are 102 and 103 in decimal; onActivityResult checks the two together.
     */
    public static final int requestJiLu = 0x66;
    public static final int resultJiLu = 0x67;

    @Override
    public int getContextView() {
        return R.layout.activity_take_cash;
    }

    @Override
    public String setTitle() {
        return getString(R.string.taskcask_title);
    }

    @Override
    public void initView() {
        tvTiXianJiLuText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent aboutUsIntent = new Intent(TakeCashActivity.this, OrderListActivity.class);
                // Started for a result so that a resultJiLu answer can hide the red dot.
                startActivityForResult(aboutUsIntent, requestJiLu);
                ClickEventUtil.event("tixianjiemiantixianjilu\n");
            }
        });

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the same local category setup.
                getCashCategory();
            }
        });

        tvHelpCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GoldCoinActivity.class);
                ClickEventUtil.event("tixianjiemianjinbimingxi");
            }
        });
    }


    @Override
    public void initData() {
        UserEntity entity = TaoApplication.getInstance().getUser_2();

        // Without a cached user nothing else runs: the balance stays unset and no adapter is
        // created or attached.
        if (entity == null) {
            return;
        }
        // Html.fromHtml renders the font tag, so only the amount and its unit appear in red.
        tvBalance.setText(Html.fromHtml(String.format(Locale.US, "当前余额：<font color='#FF1F1F'>%s元</font>", MoneyUtils.toMoney(entity.coin))));

        takeCashAdapter = new TakeCashAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(takeCashAdapter);
        //获取分类列表
        getCashCategory();
    }

    private void initViewpager() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new a_2() {
            @Override
            public int getCount() {
                // The tab count and titles are read from takeCashAdapter, the adapter the pager
                // shows, so tabs and pages share one source.
                return takeCashAdapter.getCount();
            }

            @Override
            public d getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(takeCashAdapter.getPageTitle(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setMinScale(0.9f);
                simplePagerTitleView.setNormalColor(Color.parseColor("#9E9D9D"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2A2A2A"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a tab moves the pager; the page listener set below then moves
                        // the indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public c getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(6f);
                indicator.setLineHeight(b.a(context, 2.0f));
                indicator.setLineWidth(b.a(context, 18));
                indicator.setColors(Color.parseColor("#FF1F1F"));
                indicator.setMode(1);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Each pager callback is forwarded to the indicator, so the tab highlight follows swipes
        // as well as taps.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mMagicIndicator.a(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                mMagicIndicator.a(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mMagicIndicator.b(i);
            }
        });
    }

    //获取所有提现分类
    private void getCashCategory() {
        // Loading is replaced straight away: by the no-network state when offline, otherwise by
        // the content, because the category is built locally.
        mMultipleStatusView.showLoading();

        if (!NetworkUtils.isNetAvailable(this)) {
            mMultipleStatusView.showNoNetwork();
            return;
        }
        mMultipleStatusView.showContent();

        List<CashCategoryEntity.Category> list = new ArrayList<>();

        // One category with an empty name and pay_type 2, so the adapter receives a one-element
        // list.
        CashCategoryEntity.Category category = new CashCategoryEntity.Category();
        category.name = "";
        category.pay_type = 2;
        list.add(category);
        takeCashAdapter.setData(list);

    }

    @Override
    public void onTakeCash() {// 刷新账户信息
        getAccount();
    }

    //获取用户账户信息
    private void getAccount() {
        // When not logged in, no request is made and the balance text keeps its old value.
        if (!TaoApplication.getInstance().isLogin()) {
            return;
        }
        StringBuffer params = new StringBuffer();
        // Built by hand as a "token=..." string, unlike the StringUtil map helper used on the
        // other withdrawal screen.
        params.append("token=").append(TaoApplication.getInstance().getToken());

        ApiService.getInstance(this)
                .apiInterface
                .getAccount(params.toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<AccountEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseEntity<AccountEntity> response) {
                        // Only code 0 updates anything; other codes and transport errors are
                        // ignored.
                        if (response.code == 0) {
                            final UserEntity user = TaoApplication.getInstance().getUser_2();
                            user.coin = response.data.coin;
                            user.son_num = response.data.son_num;
                            // Saved before display so other screens that read the cached user see
                            // the new coin value.
                            TaoApplication.getInstance().saveUser(user);
                            // The coin value is printed as MoneyUtils.toMoney of the stored coin.
                            tvBalance.setText(Html.fromHtml(String.format(Locale.US, "当前余额：<font color='#FF1F1F'>%s元</font>", MoneyUtils.toMoney(user.coin))));
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other return from the records screen leaves the red dot
        // visible.
        if (requestCode == requestJiLu && resultCode == resultJiLu) {
            imgRedPoint.setVisibility(View.GONE);
        }
    }

}
