package com.ly.taokandian.view.activity;

import com.ly.taokandian.R;

/**
 * The search screen opened from the task page's hot word: a search box.
 */
public class SearchActivity extends BaseActivity {

    @Override
    public int getContextView() {
        return R.layout.activity_search;
    }

    @Override
    public String setTitle() {
        return "搜索";
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
