/*
 * Hosts a CpuAdView content feed inside the small-video container frame. onInit builds the view
 * with a persisted user id and then asks it for data. Show and hide callbacks and the public
 * playVideo/pauseVideo calls forward onResume/onPause to the view, with two flags so that it
 * resumes only when the fragment is visible and the user has not paused it. The back key is handed
 * to the view, and the view is destroyed together with the fragment's view.
 */
package com.ly.taokandian.view.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.ly.taokandian.R;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.utils.SharedPreferencesUtil;

import java.util.UUID;

/**
 * SmallVideoFragment 首页小视频
 */
public class SmallVideoFragment_baidu extends LazyBaseFragment implements FragmentBackHandler {

    private static final String TAG = SmallVideoFragment_baidu.class.getSimpleName();

    /**
     * Set by pauseVideo and cleared by playVideo, while isPause follows hide and show; resuming
     * the view needs both to be false.
     */
    private boolean isPauseVideo;//主动点击暂停
    public boolean isVideoPlay;
    FrameLayout fl_smallvideo_container;
    private boolean isPause;

    private CpuAdView mCpuView;// CPU 联盟

    @Override
    protected void onInit() {
        // initView must run first, because initData calls requestData on mCpuView without a null
        // check.
        initView();
        initData();
    }


    @Override
    protected void onFragmentShow() {
        isPause = false;
        super.onResume();
        if (mCpuView != null && !isPauseVideo) {
            mCpuView.onResume();
        }
    }


    @Override
    protected void onFragmentHide() {
        isPause = true;
        super.onPause();
        if (mCpuView != null) {
            mCpuView.onPause();
        }
    }


    @Override
    protected void onFragmentDestroy() {

    }


    @Override
    protected void onFragmentDestroyView() {
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
    }


    public void initView() {
        // The id is generated once and stored, so later launches reuse it; a UUID without dashes
        // has 32 hex characters, of which the first 16 are kept.
        String OUTER_ID = SharedPreferencesUtil.getData(context, "OUTER_ID", "");
        if (TextUtils.isEmpty(OUTER_ID)) {
            OUTER_ID = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            SharedPreferencesUtil.saveData(context, "OUTER_ID", OUTER_ID);
        }

        CPUWebAdRequestParam adRequestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuLpFontSize.REGULAR) // 设置落地页正文字体大小
                .setLpDarkMode(false) // 设置落地页黑暗模式
                .setCustomUserId(OUTER_ID) // OUTER_ID用户唯一标识
                .build();

        mCpuView = new CpuAdView(activity, getString(R.string.baidu_unoin_id), 1094, adRequestParam);

        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        fl_smallvideo_container.addView(mCpuView, lp);
    }


    public void initData() {
        mCpuView.requestData();
    }


    @Override
    public boolean onBackPressed() {
        if (mCpuView != null) {
            // Returns whatever the view reports for the back key; with no view, true reports the
            // press as consumed.
            return mCpuView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null);
        } else {
            return true;
        }
    }


    public void playVideo() {
        isPauseVideo = false;
        if (mCpuView != null && !isPause) {
            mCpuView.onResume();
        }
    }

    public void pauseVideo() {
        isPauseVideo = true;
        if (mCpuView != null) {
            mCpuView.onPause();
        }
    }


    @Override
    public int getContextView() {
        return R.layout.fragment_small_video_baidu;
    }

    public void videoPush(VideoEntity videoEntity) {

    }

}
