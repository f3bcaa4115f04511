/*
 * Shows the locally stored short-video watch history in a three-column grid, and lets the user
 * open an entry, delete one or clear them all. onInit builds the grid and adapter first, then
 * fills the data list from DBService. The view fields must already be set by the view binding
 * before onInit runs. After each delete or clear, the list is reloaded from the database and the
 * adapter is told to redraw. The clear-all text is enabled or disabled, and the status view
 * switches between content and empty.
 */
package com.ly.taokandian.view.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.utils.ScreenUtils;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.utils.database.DBService;
import com.ly.taokandian.view.activity.SmallVideoDetailActivity;
import com.ly.taokandian.view.adapter.my.CollectionSmallVideoAdapter;
import com.ly.taokandian.view.dialog.CollectionClearDialog;
import com.ly.taokandian.view.fragment.LazyBaseFragment;
import com.ly.taokandian.widget.GridSpacingItemDecoration;
import com.ly.taokandian.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class SmallHistoryFragment extends LazyBaseFragment implements CollectionSmallVideoAdapter.OnBtnClickListener, CollectionSmallVideoAdapter.OnItemClickListener {

    RecyclerView mRecyclerView;


    private List<VideoEntity> data;
    private CollectionSmallVideoAdapter adapter;
    MultipleStatusView mainMultiplestatusview;
    TextView tvCollectionDeleteAll;

    public void initView() {
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(manager);
        // Spacing is 1.5dp converted to pixels, and the decoration gets one pixel more; if dip2px
        // returns 3 here, the decoration receives 4.
        int ItemSpacing = ScreenUtils.dip2px(context, 1.5f);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ItemSpacing + 1, false));
        // data is passed to the adapter and is afterwards changed only in place, with clear/addAll
        // followed by notifyDataSetChanged, never by reassignment.
        data = new ArrayList<>();
        adapter = new CollectionSmallVideoAdapter(getActivity(), data, true);
        adapter.setOnItemClickListener(this);
        adapter.setOnBtnClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    public void initData() {
        List<VideoEntity> list = DBService.getInstance(context).getSmallVideoHistory();
        // A null or empty history disables clear-all and shows the empty state. Otherwise the rows
        // are appended to data and content is shown.
        if (list != null && list.size() > 0) {
            tvCollectionDeleteAll.setEnabled(true);
            mainMultiplestatusview.showContent();
            data.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            mainMultiplestatusview.showEmpty();
            tvCollectionDeleteAll.setEnabled(false);
        }
    }

    @Override
    public int getContextView() {
        return R.layout.fragment_collection_video;
    }

    public void onViewClicked() {
        CollectionClearDialog dialog = new CollectionClearDialog(context);
        dialog.setOnConfirmListener(new CollectionClearDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // After clearing with the argument "1", history is reloaded from the database
                // rather than just emptied. The empty state is then forced whatever the reload
                // returned.
                DBService.getInstance(context).clearVideo("1");
                data.clear();
                data.addAll(DBService.getInstance(context).getSmallVideoHistory());
                adapter.notifyDataSetChanged();
                ToastUtils.showShort("历史已清空");
                tvCollectionDeleteAll.setEnabled(false);
                mainMultiplestatusview.showEmpty();
            }
        });
        // context is cast to Activity, and the dialog is not shown while that activity is
        // finishing.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void OnItemClick(int position, VideoEntity entity) {
        Bundle bundle = new Bundle();
        // The detail screen receives type 2 and the video's id.
        bundle.putInt("type", 2);
        bundle.putString("id", entity.getId());
        startActivity(SmallVideoDetailActivity.class, bundle);
    }

    @Override
    public void onBtnClick(int position, VideoEntity entity) {
        // The position argument is compared with a view id, so only clicks on the clear button are
        // handled; any other id does nothing.
        switch (position) {
            case R.id.btn_iv_collection_clear:

                DBService.getInstance(context).deleteVideo(entity);
                data.clear();
                data.addAll(DBService.getInstance(context).getSmallVideoHistory());
                adapter.notifyDataSetChanged();
                // Only when the reloaded list comes back empty are clear-all disabled and the
                // empty state shown; otherwise both are left as they were.
                if (data.size() <= 0) {
                    tvCollectionDeleteAll.setEnabled(false);
                    mainMultiplestatusview.showEmpty();
                }
                ToastUtils.showShort("删除成功");
                break;
        }
    }

    @Override
    protected void onInit() {
        // initView must run first, because initData writes into data and notifies the adapter that
        // initView creates.
        initView();
        initData();
    }

    @Override
    protected void onFragmentShow() {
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
}
