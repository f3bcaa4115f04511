/*
 * Shows the user's withdrawal orders in a paged list behind a MultipleStatusView that moves
 * between loading, content, empty, no-network and error. initData checks the network and calls
 * loadData, which asks for page pageNo with the token. Each page with rows is appended and moves
 * pageNo and totalPage on. Only the first page changes the status view, and its success sets the
 * result for TakeCashActivity even when it is empty.
 */
package com.ly.taokandian.view.activity.takecash;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.takecash.OrderEntity;
import com.ly.taokandian.model.takecash.OrderListEntity;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.view.activity.BaseLoadMoreActivity;
import com.ly.taokandian.view.adapter.takecash.OrderListAdapter;
import com.ly.taokandian.widget.MultipleStatusView;
import com.ly.taokandian.widget.RLinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提现记录: the withdrawal orders from cash/main/records, a page at a time until a page comes back
 * empty. Once the records are seen it answers TakeCashActivity.resultJiLu, which hides the red point.
 */
public class OrderListActivity extends BaseLoadMoreActivity {

    private MultipleStatusView multipleStatusView;
    private OrderListAdapter mOrderListAdapter;

    @Override
    public int getContextView() {
        return R.layout.activity_order_list;
    }

    @Override
    public String setTitle() {
        return "提现记录";
    }

    @Override
    public void initView() {
        multipleStatusView = findViewById(R.id.mMultiplestatusview);
        multipleStatusView.showLoading();
        // Retry goes back through initData, so the network is checked again before the request.
        multipleStatusView.setOnRetryClickListener(v -> {
            multipleStatusView.showLoading();
            initData();
        });
        // The adapter and layout manager are set before super.initView(), so getAdapter() already
        // has an adapter to return.
        mOrderListAdapter = new OrderListAdapter(this);
        mRecyclerView.setLayoutManager(new RLinearLayoutManager(this));
        super.initView();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mOrderListAdapter;
    }

    @Override
    public void initData() {
        if (!NetworkUtils.isNetAvailable(this)) {
            multipleStatusView.showNoNetwork();
            return;
        }
        loadData();
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", app.getToken());
        params.put("page", String.valueOf(pageNo));
        ApiService.getInstance(this).apiInterface.orderList(StringUtil.getMapToString(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<OrderListEntity>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        // A failed later page leaves the rows and the status view as they were;
                        // only page 1 shows the error.
                        if (pageNo == 1) multipleStatusView.showError();
                    }

                    @Override
                    public void onNext(BaseEntity<OrderListEntity> entity) {
                        if (entity.code != 0 || entity.data == null) {
                            if (pageNo == 1) multipleStatusView.showError();
                            return;
                        }
                        List<OrderEntity> list = entity.data.list;
                        boolean empty = list == null || list.isEmpty();
                        if (pageNo == 1) {
                            // The result is set before the empty check, so records that were seen
                            // but are empty still answer TakeCashActivity.
                            setResult(TakeCashActivity.resultJiLu);
                            if (empty) {
                                multipleStatusView.showEmpty("暂无提现记录");
                                return;
                            }
                            multipleStatusView.showContent();
                        }
                        // No page count comes back: one more page is asked for until one is empty.
                        totalPage = empty ? pageNo - 1 : pageNo + 1;
                        // For example, page 1 with rows gives totalPage 2 and pageNo 2; an empty
                        // page 2 then gives totalPage 1, below pageNo, and leaves the list as it
                        // was.
                        if (!empty) {
                            pageNo++;
                            mOrderListAdapter.setData(list);
                        }
                    }
                });
    }

    /** The detail screen hands back the order it showed, for its row. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OrderDetialActivity answers RESULT_OK with the intent it was opened by, so the position
        // and order come back as they were sent; a missing position arrives as -1.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            mOrderListAdapter.updateDate(data.getIntExtra("ORDER_POSITION", -1), (OrderEntity) data.getSerializableExtra("ORDER_DETIAL"));
        }
    }
}
