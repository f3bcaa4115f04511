package com.ly.taokandian.view.fragment;

/** A plain page: inflate getContextView, bind, then initView, initData, initListener. */
public abstract class BaseFragment extends LazyBaseFragment {

    @Override
    public abstract void initView();

    @Override
    public abstract void initData();

    @Override
    public abstract void initListener();

    @Override
    protected void onInit() {
        initView();
        initData();
        initListener();
    }
}
