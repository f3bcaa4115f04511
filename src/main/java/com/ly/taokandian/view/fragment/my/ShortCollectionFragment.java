/*
 * Shows the signed-in user's collected short videos in a vertical list fetched from the server,
 * and lets the user remove one entry or clear them all. LazyBaseFragment callbacks drive it:
 * onInit builds the list, adapter and listeners, and onFragmentShow reloads each time the page is
 * shown. The isresume and isfirst flags make a show that arrives before onInit still end in
 * exactly one load from initView. Every removal goes through DBService with a callback and, on
 * success, refetches the list 800 ms later while the host BaseActivity's progress dialog stays up.
 */
package com.ly.taokandian.view.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.utils.database.DBService;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.shortvideo.VideoDetialActivity;
import com.ly.taokandian.view.adapter.my.CollectionShortVideoAdapter;
import com.ly.taokandian.view.dialog.CollectionClearDialog;
import com.ly.taokandian.view.fragment.LazyBaseFragment;
import com.ly.taokandian.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class ShortCollectionFragment extends LazyBaseFragment implements CollectionShortVideoAdapter.OnBtnClickListener, CollectionShortVideoAdapter.OnItemClickListener {

    /**
     * These three view fields are assigned by ShortCollectionFragment_ViewBinding and set back to
     * null on unbind.
     */
    RecyclerView mRecyclerView;
    TextView tvCollectionDeleteAll;
    MultipleStatusView mainMultiplestatusview;
    /**
     * Backing list handed to the adapter. It stays null until initView runs, which onFragmentShow
     * uses to tell whether the views exist yet. Refreshes change this same instance in place,
     * because the adapter holds this reference.
     */
    private List<VideoEntity> data;
    private CollectionShortVideoAdapter adapter;
    /**
     * Set by every onFragmentShow, so initView can tell that the page was shown before the views
     * were ready.
     */
    private boolean isresume;
    /**
     * Set by the first getCollectionList call that passes the network check, so initView does not
     * start a second load.
     */
    private boolean isfirst;

    @Override
    protected void onInit() {
        initView();
    }

    @Override
    protected void onFragmentShow() {
        isresume = true;
        // A show before onInit finds data null and skips the load; initView then starts it through
        // the isresume check.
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
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // The listener field below is set by its initializer when the fragment is constructed, so
        // it is non-null by the time initView runs.
        tvCollectionDeleteAll.setOnClickListener(noDoubleClickListener);

        data = new ArrayList<>();
        // The third argument is false here, while ShortHistoryFragment passes true to the same
        // adapter.
        adapter = new CollectionShortVideoAdapter(getActivity(), data, false);
        adapter.setOnItemClickListener(this);
        adapter.setOnBtnClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // Retry from the status view's no-network or other states simply reruns the same request.
        mainMultiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCollectionList();
            }
        });

        // Example: show first sets isresume true but data is null, so nothing loads; then onInit
        // reaches here with isresume true and isfirst false and loads once. If onInit comes first,
        // isresume is false here and the later show does the load.
        if (isresume && !isfirst) {
            getCollectionList();
        }
    }

    /**
     * Fetches the collection and moves the status view between loading, content and empty. With no
     * network it shows no-network and returns before isfirst is set. When logged out it shows
     * empty without any request. Results are observed on the main thread, so the subscriber can
     * touch views and data directly.
     */
    private void getCollectionList() {
        if (!NetworkUtils.isNetAvailable(activity)) {
            mainMultiplestatusview.showNoNetwork();
            return;
        }
        mainMultiplestatusview.showLoading();
        isfirst=true;
        if (TaoApplication.getInstance().isLogin()) {
            // Appending an empty string turns whatever value is stored under SHORT_VIDEO_SIGN into
            // a String for the request map.
            String sign = SharedPreferencesUtil.getData(TaoApplication.getInstance(), "SHORT_VIDEO_SIGN", "") + "";
            Map<String, String> map = new HashMap<>();
            map.put("token", TaoApplication.getInstance().getToken());
            // Type 2 selects this list. It matches the "2" given to clearVideo in the clear-all
            // handler, while SmallCollectionFragment uses 1.
            map.put("type", "2");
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
                            // Any error from the request or from parsing ends here and only
                            // switches to the empty view.
                            mainMultiplestatusview.showEmpty();
                        }

                        @Override
                        public void onNext(BaseEntity<List<VideoEntity>> listBaseEntity) {
                            // Only code 0 counts as success. Any other code, or a null entity,
                            // disables clear-all and shows empty without touching data.
                            if (listBaseEntity != null && listBaseEntity.code == 0) {
                                if (listBaseEntity.data != null && listBaseEntity.data.size() > 0) {
                                    mainMultiplestatusview.showContent();
                                    // Clearing and refilling in place keeps the list instance that
                                    // the adapter was given.
                                    data.clear();
                                    data.addAll(listBaseEntity.data);
                                    adapter.notifyDataSetChanged();
                                    tvCollectionDeleteAll.setEnabled(true);
                                } else {
                                    // An empty successful list empties data and disables clear-all.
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
            // A logged-out user gets the empty view and no request.
            mainMultiplestatusview.showEmpty();
        }
    }

    @Override
    public void OnItemClick(int position, VideoEntity data) {
        // Sends the tapped entity, its adapter position and IS_HISTORY true to
        // VideoDetialActivity.
        Bundle bundle = new Bundle();
            bundle.putParcelable("VEDIO", data);
            bundle.putInt("VIDEO_ENTITY_POSITION", position);
            bundle.putBoolean("IS_HISTORY", true);
            startActivity(VideoDetialActivity.class, bundle);
    }

    @Override
    public void onBtnClick(int position, VideoEntity data) {
        // The switch compares the position argument with a view id, so the adapter passes the
        // clicked control's id in it. Only the clear button is handled.
        switch (position) {
            case R.id.btn_iv_collection_clear:
                // The progress dialog belongs to the host activity. getActivity can return null
                // when the fragment is not attached, which is why every use is null-checked.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.showProgressDialog();
                }
                // DBService reports the outcome through the callback, with b true on success.
                DBService.getInstance(context).delVideoCollection(data, new DBService.CollectionCallBack() {
                    @Override
                    public void onCallBack(boolean b, String info) {
                        if (b) {
                            ToastUtils.showShort("取消喜欢成功");
                            // Posting on a view runs the Runnable on the main thread. After 800 ms
                            // the dialog is dismissed and the list is refetched from the server.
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
                            // On failure only the dialog is dismissed, and the list stays as it
                            // was.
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
     * Clear-all handler. It does nothing when logged out; otherwise it asks for confirmation
     * before clearing anything.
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
                        // Clears type 2, the same type the list request sends, then follows the
                        // same dismiss-and-refetch-after-800-ms path as a single removal.
                        DBService.getInstance(TaoApplication.getInstance()).clearVideo("2", new DBService.CollectionCallBack() {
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
