package com.ly.taokandian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A RecyclerView adapter over a list: subclasses make holders in onCreateHolder and fill them in onHolder. */
public abstract class BaseRecAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    protected List<T> list;
    /** The RecyclerView's context, known once the first holder is made. */
    protected Context context;
    private ViewGroup parent;

    public BaseRecAdapter(List<T> list) {
        this.list = list;
    }

    public abstract K onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onHolder(K holder, T item, int position);

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        context = parent.getContext();
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        onHolder(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public List<T> getData() {
        return list;
    }

    public void setNewData(List<T> data) {
        list = data;
        notifyDataSetChanged();
    }

    public void addNewData(List<T> data) {
        int start = list.size();
        list.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /** Inflates res against the RecyclerView, so the row keeps its layout size. */
    public View getViewByRes(int res) {
        return getViewByRes(res, parent);
    }

    public View getViewByRes(int res, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(res, parent, false);
    }
}
