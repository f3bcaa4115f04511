/*
 * Shows the user's gold-coin balance, its estimated cash value and a paged list of reward-log
 * entries fetched from the server. initData fills the two balance labels from the cached user and
 * then loads the first page through loadData, which calls getRewardLog. Later pages take the same
 * path, using the pageNo, totalPage and loading state from BaseLoadMoreActivity. Each response
 * either feeds the adapter and advances pageNo, logs the user out, or puts the list footer into an
 * error state. A MultipleStatusView switches between the loading, content, empty, error and
 * no-network screens.
 */
package com.ly.taokandian.view.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.goldcoin.RewardLogEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.takecash.TakeCashActivity;
import com.ly.taokandian.view.adapter.goldcoin.GoldCoinAdapter;
import com.ly.taokandian.view.exception.EmptyException;
import com.ly.taokandian.widget.MultipleStatusView;
import com.ly.taokandian.widget.RLinearLayoutManager;
import com.ly.taokandian.widget.loadrecycleview.RecyclerViewStateUtils;
import com.ly.taokandian.widget.loadrecycleview.widget.LoadingFooter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class GoldCoinActivity extends BaseLoadMoreActivity {
    TextView tvGoldCoinBalance;
    TextView tvValuation;
    MultipleStatusView mMultipleStatusView;
    GoldCoinAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {
        getRewardLog();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public int getContextView() {
        return R.layout.activity_gold_coin;
    }

    @Override
    public void initView() {
        // The adapter is created before super.initView(), so anything reached from there through
        // getAdapter() gets this adapter rather than null.
        adapter = new GoldCoinAdapter(this);
        mRecyclerView.setLayoutManager(new RLinearLayoutManager(this));
        // Retry shows the loading screen and runs loadData again, so the same page number is
        // requested.
        mMultipleStatusView.setOnRetryClickListener(onRetryClickListener);
        super.initView();
    }


    public void getRewardLog() {
        // With no network no request is made; the no-network screen appears after a one-second
        // delay posted on the status view.
        if (!NetworkUtils.isNetAvailable(context)) {
            mMultipleStatusView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMultipleStatusView.showNoNetwork();
                }
            }, 1000);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", TaoApplication.getInstance().getToken());
        // pageNo is advanced only after a page with data arrives, so a failed or empty response
        // leaves the next request on the same page.
        map.put("page", String.valueOf(pageNo));
        // The request runs on the IO scheduler and every callback below runs on the main thread,
        // which is why they can touch views directly.
        ApiService.getInstance(this).apiInterface.getGoldCoinDetails(StringUtil.getMapToString(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<RewardLogEntity>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                        if (mMultipleStatusView.getViewStatus() != 0)
                            mMultipleStatusView.showContent();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loading = false;
                        try {
                            // The EmptyException thrown from onNext arrives here; the empty screen
                            // is chosen only when the message is exactly "data empty", and any
                            // other failure shows the error screen.
                            if ("data empty".equals(throwable.getMessage())) {
                                mMultipleStatusView.showEmpty();
                            } else {
                                mMultipleStatusView.showError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(BaseEntity<RewardLogEntity> rewardLogEntityEntity) {
                        if (rewardLogEntityEntity.code == 0) {
                            // Code 0 with null data or an empty reward_log counts as empty, and
                            // the thrown exception routes it to onError.
                            if (rewardLogEntityEntity.data == null || rewardLogEntityEntity.data.reward_log.size() == 0)
                                throw new EmptyException();
                            adapter.setData(rewardLogEntityEntity.data.reward_log);
                            // A total_page of 0 is stored as 1, so totalPage is never zero;
                            // total_page 0 gives 1, and total_page 5 gives 5.
                            totalPage = rewardLogEntityEntity.data.total_page == 0 ? 1 : rewardLogEntityEntity.data.total_page;
                            pageNo++;
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        } else if (rewardLogEntityEntity.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(rewardLogEntityEntity.message);
                        } else
                            RecyclerViewStateUtils.setFooterViewState(GoldCoinActivity.this, mRecyclerView, 20, LoadingFooter.State.NetWorkError, mFooterClick);
                    }
                });
    }

    private final View.OnClickListener onRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 点击重试的时候显示加载中...
            mMultipleStatusView.showLoading();
            loadData();
        }
    };

    public void jumpActivity() {
        // The screen finishes after starting TakeCashActivity, so pressing back does not return
        // here.
        startActivity(TakeCashActivity.class);
        finish();
    }

    @Override
    public void initData() {
        UserEntity userEntity = TaoApplication.getInstance().getUser_2();
        // With no cached user, neither label is filled and no list data is loaded.
        if (userEntity == null) return;
        tvGoldCoinBalance.setText(userEntity.coin + "");
        // Coins are divided by 10000 and shown with two decimals; Locale.US keeps the dot as the
        // decimal separator, so 25000 coins gives "约2.50元".
        tvValuation.setText(String.format(Locale.US, "约%.2f元", userEntity.coin / 10000f));
        loadData();
    }

    @Override
    public String setTitle() {
        return getString(R.string.gold_coin);
    }
}
