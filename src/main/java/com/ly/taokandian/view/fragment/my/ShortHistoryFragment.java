/*
 * Shows the locally stored short-video history in a vertical list, read from DBService rather than
 * the server. The user can delete one entry or clear them all. onInit builds the list and fills it
 * once, and later shows do not reload it. Each change writes to DBService and then rereads the
 * whole history into the same list the adapter holds. Clear-all clicks reach onViewClicked through
 * ShortHistoryFragment_ViewBinding.
 */
package com.ly.taokandian.view.fragment.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.utils.database.DBService;
import com.ly.taokandian.view.activity.shortvideo.VideoDetialActivity;
import com.ly.taokandian.view.adapter.my.CollectionShortVideoAdapter;
import com.ly.taokandian.view.dialog.CollectionClearDialog;
import com.ly.taokandian.view.fragment.LazyBaseFragment;
import com.ly.taokandian.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class ShortHistoryFragment extends LazyBaseFragment implements CollectionShortVideoAdapter.OnBtnClickListener, CollectionShortVideoAdapter.OnItemClickListener {


    RecyclerView mRecyclerView;
    MultipleStatusView mainMultiplestatusview;
    TextView tvCollectionDeleteAll;
    /**
     * Backing list shared with the adapter and always refilled in place.
     */
    private List<VideoEntity> data;
    private CollectionShortVideoAdapter adapter;


    @Override
    protected void onInit() {
        // initView must run first, because initData adds to data and notifies the adapter created
        // there.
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

    @Override
    public int getContextView() {
        return R.layout.fragment_collection_video;
    }

    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        data = new ArrayList<>();
        // The third argument is true here, while the collection fragments pass false.
        adapter = new CollectionShortVideoAdapter(getActivity(), data, true);
        adapter.setOnItemClickListener(this);
        adapter.setOnBtnClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    public void initData() {
        List<VideoEntity> history = DBService.getInstance(context).getShortVideoHistory();
        // A null or empty history shows the empty view and disables clear-all. Otherwise content
        // is shown and clear-all is enabled.
        if (history != null && history.size() > 0) {
            tvCollectionDeleteAll.setEnabled(true);
            mainMultiplestatusview.showContent();
            data.addAll(history);
            adapter.notifyDataSetChanged();
        } else {
            mainMultiplestatusview.showEmpty();
            tvCollectionDeleteAll.setEnabled(false);
        }
    }

    /**
     * Clear-all handler, called by the binding's debounced click listener. Nothing is cleared
     * until the dialog's confirm fires.
     */
    public void onViewClicked() {
        CollectionClearDialog collectionClearDialog = new CollectionClearDialog(context);
        collectionClearDialog.setOnConfirmListener(new CollectionClearDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Uses the clearVideo call without a callback, with type 2, then rereads the
                // history into data before switching to the empty view.
                DBService.getInstance(context).clearVideo("2");
                data.clear();
                data.addAll(DBService.getInstance(context).getShortVideoHistory());
                adapter.notifyDataSetChanged();
                ToastUtils.showShort("历史已清空");
                tvCollectionDeleteAll.setEnabled(false);
                mainMultiplestatusview.showEmpty();
            }
        });
        collectionClearDialog.show();
    }

    @Override
    public void OnItemClick(int position, VideoEntity data) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("VEDIO", data);
        bundle.putInt("VIDEO_ENTITY_POSITION", position);
        bundle.putBoolean("IS_HISTORY", true);
        startActivity(VideoDetialActivity.class, bundle);

    }

    @Override
    public void onBtnClick(int position, VideoEntity data) {

        // The position argument is compared with a view id; only the clear button is handled.
        switch (position) {
            case R.id.btn_iv_collection_clear:
                DBService.getInstance(context).deleteVideo(data);
                // Rereads the whole history rather than removing one row. When nothing remains,
                // clear-all is disabled and the empty view is shown; otherwise the current view
                // stays.
                this.data.clear();
                this.data.addAll(DBService.getInstance(context).getShortVideoHistory());
                if (this.data.size() <= 0) {
                    tvCollectionDeleteAll.setEnabled(false);
                    mainMultiplestatusview.showEmpty();
                }
                adapter.notifyDataSetChanged();
                ToastUtils.showShort("删除成功");
                break;
        }
    }
}
