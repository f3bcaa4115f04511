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

/** A plain page: inflate getContextView, bind, then initView, initData, initListener. */
public abstract class BaseFragment extends Fragment {
    public TaoApplication app;
    public BaseActivity activity;
    public Context context;

    public abstract int getContextView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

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
        initView();
        initData();
        initListener();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }
}
