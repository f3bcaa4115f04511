/*
 * Full-screen host for SmallVideoDetailFragment. It marks the screen transparent, sets the
 * status-bar text colour and adds the fragment to frameLayout with the launching intent's extras
 * as its arguments. When data is initialised, it releases every Jzvd video player.
 */
package com.ly.taokandian.view.activity;

import android.os.Bundle;

import cn.jzvd.Jzvd;

import com.ly.taokandian.R;
import com.ly.taokandian.utils.StatusBarUtil;
import com.ly.taokandian.view.fragment.SmallVideoDetailFragment;

public class SmallVideoDetailActivity extends BaseActivity {
    private static final String TAG = SmallVideoDetailActivity.class.getSimpleName();


    @Override
    public int getContextView() {
        // isTransparent is set as a side effect of returning the layout id, so it is set whenever
        // the layout is requested.
        isTransparent = true;
        return R.layout.activity_small_video_detail;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusTextColor(false, this);
        if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) != null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        SmallVideoDetailFragment smallVideoDetailFragment = new SmallVideoDetailFragment();
        smallVideoDetailFragment.setArguments(bundle);
        // The fragment is added only when frameLayout holds none yet. The extras may be null if
        // the intent carries none.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, smallVideoDetailFragment).commit();
    }

    @Override
    public void initData() {
        // Releasing every Jzvd player stops any video still playing from an earlier screen.
        Jzvd.releaseAllVideos();
    }

    @Override
    public String setTitle() {
        // This screen supplies no title.
        return null;
    }

    /**
     * Called by the back button that SmallVideoDetailActivity_ViewBinding wires up.
     */
    public void onBack() {
        finish();
    }

}
