/*
 * Shows a paged list of withdrawal payout records, with each page headed by a balance row.
 * initView sets the loading state, the adapter and the layout manager before calling the base
 * class. It also prompts for real-name binding when needed and makes retry reload the data.
 * initData checks the network and calls orderList, which loadData also calls. orderList requests
 * the current pageNo, advances it on success and stores totalPage from the response.
 */
package com.ly.taokandian.view.activity.takecash;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.bf;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.takecash.GameTakeCashRecordEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.view.activity.my.BindWeixinActivity;
import com.ly.taokandian.view.activity.shortvideo.BaseLoadMoreActivity;
import com.ly.taokandian.view.adapter.takecash.GameTakeCashRecordAdapter;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.DefaultWindowHolder;
import com.ly.taokandian.view.exception.EmptyException;
import com.ly.taokandian.widget.MultipleStatusView;
import com.ly.taokandian.widget.RLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * 即赚即提页  打款记录
 */
public class GameTakeCashRecordActivity extends BaseLoadMoreActivity {

    MultipleStatusView multipleStatusView;
    TextView tvNickname;

    /**
     * getAdapter returns this field, and initView assigns it before calling super.initView.
     */
    GameTakeCashRecordAdapter mGameTakeCashRecordAdapter;

    @Override
    public int getContextView() {
        return R.layout.activity_game_take_cash_record;
    }

    @Override
    public String setTitle() {
        return "即赚即提-打款记录";
    }

    @Override
    public void initView() {
        multipleStatusView.showLoading();
        mGameTakeCashRecordAdapter = new GameTakeCashRecordAdapter(this);
        mRecyclerView.setLayoutManager(new RLinearLayoutManager(this));
        super.initView();
        UserEntity user = TaoApplication.getInstance().getUser_2();
        if (user != null) {
            tvNickname.setText(user.getNick_name());
            if (bf.a((CharSequence) user.weixin_id_card)) {
                jumpBindWeixin();
            }
        }

        // Result code 103 is set up front, so the caller receives it however the screen closes.
        setResult(103);

        // Retry shows the loading view again and reruns initData, so it also rechecks the network.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleStatusView.showLoading();
                initData();
            }
        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mGameTakeCashRecordAdapter;
    }

    public void jumpBindWeixin() {
        if (!isFinishing()) {
            PopUpWindowUtil.Builder popBuilder = new PopUpWindowUtil.Builder(this);
            Map<String, Object> hashMap = new HashMap();
            hashMap.put("content", "提现需要实名认证，你当前还未实名认证，请去填写信息");
            hashMap.put("confirm_text", "前往");
            PopUpWindowUtil.PopUpWindow createPop = popBuilder.setCancelable(true)
                    .setCover(false).create(new DefaultWindowHolder(this, hashMap, R.layout.popupwindow_default),
                            which -> {
                                startActivity(BindWeixinActivity.class);
                                return true;
                            });
            PopUpWindowUtil.getInstance().insertPop(createPop, false);
        }
    }


    /**
     * Without a network the no-network state is shown and nothing is requested.
     */
    @Override
    public void initData() {
        if (!NetworkUtils.isNetAvailable(this)) {
            multipleStatusView.showNoNetwork();
            return;
        }
        orderList();
    }

    /**
     * page carries the inherited pageNo, which advances only after a successful code 0 response.
     */
    private void orderList() {
        Map params = new HashMap();
        params.put("token", TaoApplication.getInstance().getToken());
        params.put("page", String.valueOf(pageNo));
        ApiService.getInstance(this).apiInterface.cashCplLog(StringUtil.getMapToString(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseEntity<GameTakeCashRecordEntity>>() {

                    @Override
                    public void onCompleted() {
                        // Both ending paths reset the inherited loading flag.
                        loading = false;
                        // 0 表示已显示内容
                        if (multipleStatusView.getViewStatus() != 0)
                            multipleStatusView.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        e.printStackTrace();
                        // onError also receives the EmptyException thrown from onNext, because
                        // RxJava passes exceptions from onNext to onError. The message "data
                        // empty" selects the empty-state text; any other error shows the error
                        // view.
                        if ("data empty".equals(e.getMessage())) {
                            multipleStatusView.showEmpty("暂无提现记录");
                        } else {
                            multipleStatusView.showError();
                        }
                    }

                    @Override
                    public void onNext(BaseEntity<GameTakeCashRecordEntity> entity) {
                        if (entity.code == 0) {
                            // An empty or null list on page 1 becomes an error. On later pages an
                            // empty list still advances pageNo and is passed on with only the
                            // balance row; a null list only advances pageNo.
                            if (pageNo == 1 && (entity.data.getList() == null || entity.data.getList().size() == 0)) {
                                throw new EmptyException();
                            }
                            pageNo++;
                            // The balance row is a ListDTO with only money set, inserted at index
                            // 0 of each page's list; a balance of 3 reads "3元".
                            GameTakeCashRecordEntity.ListDTO headset = new GameTakeCashRecordEntity.ListDTO();
                            headset.setMoney(entity.data.getCplBalance() + "元");
                            if (entity.data.getList() != null) {
                                entity.data.getList().add(0, headset);
                                mGameTakeCashRecordAdapter.setData(entity.data.getList());
                            }
                            totalPage = entity.data.getTotalPage();
                        }

                    }
                });
    }

    @Override
    public void loadData() {
        orderList();
    }


}
