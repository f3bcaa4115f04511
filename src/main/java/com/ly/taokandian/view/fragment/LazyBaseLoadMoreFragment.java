package com.ly.taokandian.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.ly.taokandian.widget.loadrecycleview.RecyclerViewStateUtils;
import com.ly.taokandian.widget.loadrecycleview.widget.LoadingFooter;

/**
 * A lazily loaded list page: initData runs on the first show after the view is made, and
 * scrolling to the end shows the loading footer and calls loadData(). Subclasses set the layout
 * manager and their adapter before calling super.initView().
 */
public abstract class LazyBaseLoadMoreFragment extends LazyBaseFragment {
    private static final int PAGE_SIZE = 10;
    protected RecyclerView mRecyclerView;
    private boolean loaded;

    public abstract void loadData();

    public abstract RecyclerView.Adapter getAdapter();

    @Override
    protected void onInit() {
        loaded = false;
        super.onInit();
    }

    @Override
    public void visibleLoad() {
        if (!loaded) {
            loaded = true;
            initData();
        }
    }

    @Override
    public void initView() {
        mRecyclerView.setAdapter(getAdapter());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                recyclerScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.canScrollVertically(1)) return;
                RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
                loadData();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                recyclerViewScrolled(recyclerView, dx, dy);
            }
        });
    }

    /** A refresh starts the list over, so the footer goes back to normal. */
    public void refreshData(boolean pullToRefresh) {
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    public void recyclerScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void recyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
