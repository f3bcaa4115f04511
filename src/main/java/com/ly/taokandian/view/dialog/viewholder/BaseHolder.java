/*
 * Base class for pop-up window content. Each constructor inflates a layout, binds the subclass's
 * ButterKnife fields to it, then calls startAction. The layout id comes either from a constructor
 * argument or from the subclass's initView. The holder also keeps the context, an optional data
 * map and a click listener for subclasses to read. Because initView and startAction run inside
 * this constructor, subclass fields with initializers are not yet assigned when they run, and any
 * listener set from outside afterwards is still null at that point.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.ly.taokandian.view.dialog.PopUpWindowUtil;

import java.util.Map;

public abstract class BaseHolder<T> {
    private final Context context;
    public View view;
    private Map<String, Object> data;
    /**
     * 浮窗点击监听器
     */
    private PopUpWindowUtil.OnWindowClickListener<T> listener;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public BaseHolder(Context context, @LayoutRes int layoutId) {
        this.context = context;
        // Inflating with a null parent means the layout_ attributes of the layout's root are not
        // applied until a container adds the view.
        view = LayoutInflater.from(context).inflate(layoutId, null, false);
        ButterKnife.bind(this, view);
        startAction();
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public BaseHolder(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(initView(), null, false);
        // Only the bound views are ready here, since startAction runs before control returns to
        // the subclass constructor.
        ButterKnife.bind(this, view);
        startAction();
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param data    数据
     */
    public BaseHolder(Context context, Map<String, Object> data) {
        this.context = context;
        // data is stored before startAction so that startAction can read it. Constructors without
        // a data map leave getData returning null.
        this.data = data;
        view = LayoutInflater.from(context).inflate(initView(), null, false);
        ButterKnife.bind(this, view);
        startAction();
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param data    数据
     */
    public BaseHolder(Context context, Map<String, Object> data, @LayoutRes int layoutId) {
        this.context = context;
        this.data = data;
        view = LayoutInflater.from(context).inflate(layoutId, null, false);
        ButterKnife.bind(this, view);
        startAction();
    }

    /**
     * 设置数据
     *
     * @param data 数据
     */
    public void setData(Map<String, Object> data) {
        // Replaces the map without running startAction again, so views already filled from the old
        // data are left unchanged.
        this.data = data;
    }

    /**
     * 返回浮窗点击事件监听器
     *
     * @return 返回监听事件监听器
     */
    public PopUpWindowUtil.OnWindowClickListener<T> getListener() {
        return listener;
    }

    /**
     * 设置浮窗点击监听器
     *
     * @param listener 监听事件监听器
     */
    public void setListener(PopUpWindowUtil.OnWindowClickListener<T> listener) {
        this.listener = listener;
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取数据
     */
    public Map<String, Object> getData() {
        return data;
    }


    /**
     * 返回布局资源 id
     */
    public abstract int initView();

    /**
     * 初始化操作
     */
    public abstract void startAction();
}
