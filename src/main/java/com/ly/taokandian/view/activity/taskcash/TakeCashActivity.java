/*
 * Shows the cash-out screen. On startup it shows the cached user's coin balance and requests the
 * cash categories with the session token. On success it fills a tabbed ViewPager, and a
 * MagicIndicator tab strip follows the page scrolls. The same response can light the order icon
 * and open a review-result dialog; both lead to the order list and reset the icon. A multi-state
 * view switches between loading, no-network, error and content, and its retry reruns the category
 * request. After a cash-out, onTakeCash refetches the account and rewrites the balance and the
 * saved user.
 */
package com.ly.taokandian.view.activity.taskcash;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.listener.TakeCashInterface;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.takecash.CashCategoryEntity;
import com.ly.taokandian.model.taskcenter.AccountEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.takecash.OrderListActivity;
import com.ly.taokandian.view.adapter.takecash.TakeCashAdapter;
import com.ly.taokandian.view.dialog.CustomDialog;
import com.ly.taokandian.view.dialog.viewholder.CashStatusUpdateViewHolder;
import com.ly.taokandian.widget.MultipleStatusView;

import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.titles.ScaleTransitionPagerTitleView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TakeCashActivity extends BaseActivity implements TakeCashInterface {
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.mMultiplestatusview)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.mMagicIndicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Created in initData and given categories on each successful category response; initViewpager
     * reads its count and titles, so it must already hold data when the strip is built.
     */
    TakeCashAdapter takeCashAdapter;

    @Override
    public int getContextView() {
        return R.layout.activity_take_cash;
    }

    @Override
    public void initView() {
        // The title-bar button becomes the order-list entry. Its image level goes to 1 when the
        // server flags orders and back to 0 once the list is opened from here or from the dialog.
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_msg));
        btnRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                btnRight.setImageLevel(0);
                startActivity(OrderListActivity.class);
            }
        });
        // Retry from the error or no-network view sends the category request again.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCashCategory();
            }
        });
    }

    @Override
    public void initData() {
        UserEntity userEntity = TaoApplication.getInstance().getUser_2();
        // Without a cached user nothing is shown or requested: no adapter is created and the
        // category call is skipped.
        if (userEntity==null){
            return;
        }
        // Locale.US keeps %d as ASCII digits, and Html.fromHtml renders the coin amount and its
        // unit in red; for example, coin 1500 shows the balance label followed by a red "1500"
        // with the unit.
        tvBalance.setText(Html.fromHtml(String.format(Locale.US,"当前余额：<font color='#FF1F1F'>%d金币</font>",userEntity.coin)));
        takeCashAdapter = new TakeCashAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(takeCashAdapter);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // category tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        getCashCategory();
    }

    @Override
    public String setTitle() {
        return getString(R.string.taskcask_title);
    }

    /**
     * Wires the tab strip to the adapter: one scaling title per page, a red line indicator, and a
     * page-change listener that forwards ViewPager events so the strip tracks swipes. It runs
     * after each successful category load, once the adapter has its data.
     */
    private void initViewpager() {
        CommonNavigator mCommonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting them
        // scroll.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setFollowTouch(true);
        mCommonNavigator.setSmoothScroll(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return takeCashAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(takeCashAdapter.getPageTitle(index));
                scaleTransitionPagerTitleView.setTextSize(16);
                // Unselected titles shrink to 90% of the 16sp size and grow back as they become
                // selected.
                scaleTransitionPagerTitleView.setMinScale(0.9f);
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#9E9D9D"));
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#2A2A2A"));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);

                indicator.setRoundRadius(6);
                // dip2px converts dp to pixels, so the 2dp by 18dp line keeps its size across
                // screen densities.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 18));
                indicator.setColors(Color.parseColor("#FF1F1F"));
                indicator.setMode(1);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Without this forwarding the indicator would stay on its first tab while the user swipes
        // between pages.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * The loading view shows first. With no network it switches to the no-network view and sends
     * nothing.
     */
    private void getCashCategory() {
        mMultipleStatusView.showLoading();
        if (!NetworkUtils.isNetAvailable(this)) {
            mMultipleStatusView.showNoNetwork();
            return;
        }

        // The request body is a form-style string that carries only the session token.
        StringBuffer sb = new StringBuffer();
        String token = TaoApplication.getInstance().getToken();
        sb.append("token=").append(token);
        // The request runs on an IO thread and results arrive on the main thread, which the view
        // updates in the callbacks below need.
        ApiService.getInstance(this).apiInterface.cashCateGory(sb.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseEntity<CashCategoryEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures show the error view, whose retry calls
                        // this method again.
                        mMultipleStatusView.showError();
                    }

                    @Override
                    public void onNext(BaseEntity<CashCategoryEntity> cashCategoryEntityBaseEntity) {
                        // Code 0 is success and 142 is an expired token. Other codes show
                        // the error view with its retry.
                        if (cashCategoryEntityBaseEntity.code == 0) {
                            int charge_order_flag = cashCategoryEntityBaseEntity.data.charge_order_flag;
                            //是否需要审核结果提醒弹框，1为需要
                            int cash_status = cashCategoryEntityBaseEntity.data.cash_status;
                            // Any positive flag marks pending orders by switching the order icon
                            // to level 1.
                            if (charge_order_flag > 0) {
                                btnRight.setImageLevel(1);
                            }
                            // isFinishing keeps the dialog from being shown on an activity that is
                            // already closing.
                            if (cash_status == 1 && !isFinishing()) {
                                View view = LayoutInflater.from(TakeCashActivity.this).inflate(R.layout.dialog_cash_status_update, null, false);
                                CashStatusUpdateViewHolder viewHolder = new CashStatusUpdateViewHolder(view);
                                CustomDialog dialog = new CustomDialog(TakeCashActivity.this,view,R.style.custom_dialog);
                                // Every click routed here dismisses the dialog; only the check-now
                                // button also resets the order icon and opens the order list.
                                viewHolder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //立即查看
                                        if (v.getId()==R.id.btn_dialog_cash_success_checknow){
                                            btnRight.setImageLevel(0);
                                            startActivity(OrderListActivity.class);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                            mMultipleStatusView.showContent();
                            // setData must come before initViewpager, because the navigator
                            // adapter takes its tab count and titles from takeCashAdapter.
                            takeCashAdapter.setData(cashCategoryEntityBaseEntity.data.category);
                            initViewpager();

                        } else if (cashCategoryEntityBaseEntity.code == 142) {//token 过期
                            // An expired token logs the user out and shows the server's message;
                            // the status view stays in its loading state.
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(cashCategoryEntityBaseEntity.message);

                        } else {
                            mMultipleStatusView.showError();
                        }
                    }
                });
    }

    /**
     * Called through TakeCashInterface after a successful cash-out; it refetches the account so
     * the balance shows the new amount.
     */
    @Override
    public void onTakeCash() {//提现成功更新余额
        getAccount();
    }
    private void getAccount() {
        // Skipped when nobody is logged in, since the request needs the session token.
        if (!TaoApplication.getInstance().isLogin()) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("token=").append(TaoApplication.getInstance().getToken());
        ApiService.getInstance(this).apiInterface.getAccount(sb.toString())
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
                public void onNext(BaseEntity<AccountEntity> accountEntityBaseEntity) {
                    if (accountEntityBaseEntity.code == 0) {
                        // Copies the fresh coin and son_num into the cached user and saves it so
                        // later reads see the new values, then redraws the balance in the same
                        // format as initData.
                        UserEntity user = TaoApplication.getInstance().getUser_2();
                        user.coin = accountEntityBaseEntity.data.coin;
                        user.son_num = accountEntityBaseEntity.data.son_num;
                        TaoApplication.getInstance().saveUser(user);
                        tvBalance.setText(Html.fromHtml(String.format(Locale.US,"当前余额：<font color='#FF1F1F'>%d金币</font>",user.coin)));
                    }
                }
            });
    }
}
