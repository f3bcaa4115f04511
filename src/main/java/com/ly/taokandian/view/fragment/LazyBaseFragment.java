package com.ly.taokandian.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.view.activity.BaseActivity;

/**
 * A page of a ViewPager or a shown/hidden tab. onInit runs each time the view is made (after
 * binding); onFragmentShow/onFragmentHide come in pairs as the page becomes seen by the user or
 * stops being seen (user-visible hint, hidden state, resume/pause). The older API (initView,
 * initListener, then visibleLoad/onInvisible on every show/hide) is the default of the newer one.
 */
public abstract class LazyBaseFragment extends Fragment {
    public TaoApplication app;
    public BaseActivity activity;
    public Context context;
    /** True between onFragmentShow and onFragmentHide. */
    protected boolean isVisible;
    protected boolean isPause;

    public abstract int getContextView();

    protected void onInit() {
        initView();
        initListener();
    }

    protected void onFragmentShow() {
        visibleLoad();
    }

    protected void onFragmentHide() {
        onInvisible();
    }

    protected void onFragmentDestroyView() {
    }

    protected void onFragmentDestroy() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void visibleLoad() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (BaseActivity) context;
        app = (TaoApplication) activity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContextView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        onInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) dispatchVisible(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchVisible(!hidden && getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        dispatchVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        dispatchVisible(false);
    }

    /** The flag is set first, so a subclass calling super.onResume()/onPause() from show/hide is a no-op. */
    private void dispatchVisible(boolean visible) {
        if (visible == isVisible) return;
        isVisible = visible;
        if (visible) onFragmentShow();
        else onFragmentHide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onFragmentDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onFragmentDestroy();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(context, cls), requestCode);
    }
}
