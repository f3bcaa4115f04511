package com.ly.taokandian.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ly.taokandian.widget.loadrecycleview.RecyclerViewStateUtils;
import com.ly.taokandian.widget.loadrecycleview.widget.LoadingFooter;

/**
 * A paged list: scrolling to the end asks loadData() for page pageNo while pageNo <= totalPage,
 * with a loading footer, once until that answer ends; the subclass moves pageNo and totalPage on.
 * Subclasses set the layout manager and their adapter before calling super.initView().
 */
public abstract class BaseLoadMoreActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;
    protected int pageNo = 1;
    protected int totalPage = 1;
    protected RecyclerView mRecyclerView;
    /** A page asked for by scrolling is on its way; the subclass clears it when the answer ends. */
    protected boolean loading;
    /** Retry from the footer's network-error state. */
    protected final View.OnClickListener mFooterClick = v -> {
        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
        loadData();
    };

    public abstract void loadData();

    public abstract RecyclerView.Adapter getAdapter();

    @Override
    public void initView() {
        mRecyclerView.setAdapter(getAdapter());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.canScrollVertically(1) || loading) return;
                boolean more = pageNo <= totalPage;
                RecyclerViewStateUtils.setFooterViewState(BaseLoadMoreActivity.this, recyclerView, PAGE_SIZE,
                        more ? LoadingFooter.State.Loading : LoadingFooter.State.TheEnd, null);
                loading = more;
                if (more) loadData();
            }
        });
    }
}
