/*
 * Shows the signed-in user's collected small videos in a three-column grid fetched from the
 * server, and lets the user remove one entry or clear them all. onInit builds the grid, adapter
 * and listeners, and onFragmentShow reloads each time the page is shown. isresume and isfirst make
 * a show that comes before onInit still end in one load from initView. Removals go through
 * DBService callbacks and, on success, refetch the list after 800 ms behind the host
 * BaseActivity's progress dialog. Tapping an item opens SmallVideoDetailActivity by video id.
 */
package com.ly.taokandian.view.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.ScreenUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.utils.database.DBService;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.SmallVideoDetailActivity;
import com.ly.taokandian.view.adapter.my.CollectionSmallVideoAdapter;
import com.ly.taokandian.view.dialog.CollectionClearDialog;
import com.ly.taokandian.view.fragment.LazyBaseFragment;
import com.ly.taokandian.widget.GridSpacingItemDecoration;
import com.ly.taokandian.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class SmallCollectionFragment extends LazyBaseFragment implements CollectionSmallVideoAdapter.OnBtnClickListener, CollectionSmallVideoAdapter.OnItemClickListener {

    /**
     * These three view fields are filled by the view binding and set back to null when it unbinds.
     */
    RecyclerView mRecyclerView;
    TextView tvCollectionDeleteAll;
    MultipleStatusView mainMultiplestatusview;
    /**
     * Null until initView, which onFragmentShow checks before loading. The adapter keeps this same
     * instance, so refreshes clear and refill it.
     */
    private List<VideoEntity> data;
    private CollectionSmallVideoAdapter adapter;
    /**
     * Set by each onFragmentShow so that initView knows a show already happened.
     */
    private boolean isresume;
    /**
     * Set once a load passes the network check, so initView will not start a duplicate load.
     */
    private boolean isfirst;

    @Override
    protected void onInit() {
        initView();
    }

    @Override
    protected void onFragmentShow() {
        isresume = true;
        // When data is still null the views are not ready yet, and initView starts the load
        // instead.
        if (data != null) {
            getCollectionList();
        }
    }

    @Override
    protected void onFragmentHide() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    public int getContextView() {
        return R.layout.fragment_collection_video;
    }

    public void initView() {
        // Three columns, matching the span count given to the spacing decoration below.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(manager);
        // Converts 1.5 dp to pixels and adds one. For example, if dip2px returns 3 at density 2,
        // the spacing is 4 px.
        int spacing = ScreenUtils.dip2px(context, 1.5f) + 1;
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));

        mainMultiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCollectionList();
            }
        });
        // The noDoubleClickListener field is set by its initializer when the fragment is
        // constructed, so it is ready here.
        tvCollectionDeleteAll.setOnClickListener(noDoubleClickListener);

        data = new ArrayList<>();
        // The third argument is false, as in ShortCollectionFragment.
        adapter = new CollectionSmallVideoAdapter(getActivity(), data, false);
        adapter.setOnItemClickListener(this);
        adapter.setOnBtnClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // Show before onInit: isresume is true and isfirst is false, so the load happens here.
        // onInit before show: isresume is false, and the later show loads instead.
        if (isresume && !isfirst) {
            getCollectionList();
        }
    }

    /**
     * Loads the collection into the grid. No network shows no-network and returns before isfirst
     * is set. A logged-out user gets the empty view with no request. Results arrive on the main
     * thread, so views and data are updated directly.
     */
    private void getCollectionList() {
        if (!NetworkUtils.isNetAvailable(activity)) {
            mainMultiplestatusview.showNoNetwork();
            return;
        }
        mainMultiplestatusview.showLoading();
        isfirst = true;
        if (TaoApplication.getInstance().isLogin()) {
            // Appending an empty string turns the stored SMALL_VIDEO_SIGN value into a String.
            String sign = SharedPreferencesUtil.getData(TaoApplication.getInstance(), "SMALL_VIDEO_SIGN", "") + "";
            Map<String, String> map = new HashMap<>();
            map.put("token", TaoApplication.getInstance().getToken());
            // Type 1 selects this list, matching the "1" given to clearVideo in clear-all.
            // ShortCollectionFragment uses 2.
            map.put("type", "1");
            map.put("sign", sign);
            ApiService.getInstance(activity).apiInterface.getVideoCollection(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseEntity<List<VideoEntity>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors from the request or from parsing only switch to the empty
                            // view.
                            mainMultiplestatusview.showEmpty();
                        }

                        @Override
                        public void onNext(BaseEntity<List<VideoEntity>> listBaseEntity) {
                            // Only code 0 is success. A null entity or any other code disables
                            // clear-all and shows empty without changing data.
                            if (listBaseEntity != null && listBaseEntity.code == 0) {
                                if (listBaseEntity.data != null && listBaseEntity.data.size() > 0) {
                                    mainMultiplestatusview.showContent();
                                    // Clear and addAll keep the list instance that the adapter
                                    // holds.
                                    data.clear();
                                    data.addAll(listBaseEntity.data);
                                    adapter.notifyDataSetChanged();
                                    tvCollectionDeleteAll.setEnabled(true);
                                } else {
                                    // An empty successful list clears data and disables clear-all.
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    tvCollectionDeleteAll.setEnabled(false);
                                    mainMultiplestatusview.showEmpty();
                                }
                            } else {
                                tvCollectionDeleteAll.setEnabled(false);
                                mainMultiplestatusview.showEmpty();
                            }
                        }
                    });
        } else {
            mainMultiplestatusview.showEmpty();
        }
    }

    @Override
    public void OnItemClick(int position, VideoEntity data) {
        // This detail screen gets type 1 and the video id, not the whole entity.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("id", data.getId());
        startActivity(SmallVideoDetailActivity.class, bundle);
    }

    @Override
    public void onBtnClick(int position, VideoEntity data) {
        // The switch compares the position argument with a view id; only the clear button is
        // handled.
        switch (position) {
            case R.id.btn_iv_collection_clear:
                // getActivity may be null when the fragment is detached, so each dialog call is
                // guarded.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.showProgressDialog();
                }
                // The callback's b is true when DBService removed the entry.
                DBService.getInstance(context).delVideoCollection(data, new DBService.CollectionCallBack() {
                    @Override
                    public void onCallBack(boolean b, String info) {
                        if (b) {
                            ToastUtils.showShort("取消喜欢成功");
                            // The post runs on the main thread 800 ms later, dismissing the dialog
                            // and refetching from the server.
                            tvCollectionDeleteAll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity != null) {
                                        activity.dimissProgressDialog();
                                    }
                                    getCollectionList();
                                }
                            }, 800);
                        } else {
                            // On failure the dialog closes and the grid is left unchanged.
                            if (activity != null) {
                                activity.dimissProgressDialog();
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Clear-all handler. It is ignored when logged out, and otherwise waits for the dialog's
     * confirm.
     */
    NoDoubleClickListener noDoubleClickListener=new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (TaoApplication.getInstance().isLogin()) {
                CollectionClearDialog collectionClearDialog = new CollectionClearDialog(context);
                collectionClearDialog.setOnConfirmListener(new CollectionClearDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        BaseActivity activity = (BaseActivity) getActivity();
                        if (activity != null) {
                            activity.showProgressDialog();
                        }
                        // Clears type 1, the same type the list request sends, then dismisses and
                        // refetches after 800 ms on success.
                        DBService.getInstance(TaoApplication.getInstance()).clearVideo("1", new DBService.CollectionCallBack() {
                            @Override
                            public void onCallBack(boolean b, String info) {
                                if (b) {
                                    tvCollectionDeleteAll.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (activity != null) {
                                                activity.dimissProgressDialog();
                                            }
                                            getCollectionList();
                                        }
                                    }, 800);
                                } else {
                                    if (activity != null) {
                                        activity.dimissProgressDialog();
                                    }
                                }
                            }
                        });
                    }
                });
                // The cast assumes context is an Activity. The dialog is shown only while that
                // activity is not finishing.
                if (!((Activity) context).isFinishing()) {
                    collectionClearDialog.show();
                }
            }
        }
    };
}
