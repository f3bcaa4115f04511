/*
 * Adds a loading footer to a RecyclerView by swapping its adapter for FooterAdapter, which reports
 * the inner adapter's items followed by one footer row. The wrapper listens to the inner adapter
 * and forwards each change, so callers keep notifying their own adapter. Once the list is wrapped,
 * later calls find the FooterAdapter on it and only change its state, which rebinds the footer
 * row.
 */
package com.ly.taokandian.widget.loadrecycleview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ly.taokandian.widget.loadrecycleview.widget.LoadingFooter;

/**
 * Sets the loading footer of a paged RecyclerView. The first footer wraps the list's adapter in
 * one that adds the footer row after the items; the list's own adapter stays in use and its
 * changes reach the list.
 */
public class RecyclerViewStateUtils {

    /** Shows the footer in this state, once the list holds at least one page of pageSize items. */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A list with no adapter has nothing to wrap.
        if (adapter == null) return;
        FooterAdapter footer;
        if (adapter instanceof FooterAdapter) {
            footer = (FooterAdapter) adapter;
        } else {
            // A first page shorter than pageSize gets no footer: with pageSize 10 and 7 items, the
            // call returns and the list stays unwrapped.
            if (adapter.getItemCount() < pageSize) return;
            footer = new FooterAdapter(adapter);
            recyclerView.setAdapter(footer);
        }
        footer.setState(state, errorListener);
    }

    /** Sets the state of a footer the list already has. */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        // Lists without a footer are left alone; the null listener leaves the footer unclickable
        // in the NetWorkError state.
        if (recyclerView.getAdapter() instanceof FooterAdapter) {
            ((FooterAdapter) recyclerView.getAdapter()).setState(state, null);
        }
    }

    private static class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * An inner view type equal to this value would be taken for the footer.
         */
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

        private final RecyclerView.Adapter inner;
        private LoadingFooter.State state = LoadingFooter.State.Normal;
        private View.OnClickListener listener;

        FooterAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            // Inner positions equal outer positions because the footer comes last, so ranges are
            // forwarded unchanged; moves fall back to a full refresh.
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        void setState(LoadingFooter.State state, View.OnClickListener listener) {
            this.state = state;
            this.listener = listener;
            // The footer sits at inner.getItemCount(): with 20 items it is position 20 of 21.
            notifyItemChanged(inner.getItemCount());
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new RecyclerView.ViewHolder(new LoadingFooter(parent.getContext())) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Chooses by the holder's view type, so inner holders go back to the inner adapter at
            // the same position.
            if (holder.getItemViewType() == TYPE_FOOTER) {
                ((LoadingFooter) holder.itemView).setState(state, listener);
            } else {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}
