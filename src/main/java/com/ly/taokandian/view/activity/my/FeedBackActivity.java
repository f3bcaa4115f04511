/*
 * Wires the feedback field and button to the feedback endpoint through
 * BaseActivity.submitOneField.
 */
package com.ly.taokandian.view.activity.my;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.view.activity.BaseActivity;

/**
 * Sends the text typed here to member/center/feedback and closes on success.
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    public int getContextView() {
        return R.layout.activity_feed_back;
    }

    @Override
    public String setTitle() {
        return "意见反馈";
    }

    @Override
    public void initView() {
        // The text goes under content with the token. Unlike the invite code screen, no result is
        // set, so the opener gets the default canceled result.
        submitOneField(R.id.et_feedback, R.id.btn_feedback_submit, "content", "请输入反馈内容",
                ApiService.getInstance(this).apiInterface::feedback, "感谢您的反馈", this::finish);
    }

    @Override
    public void initData() {
    }
}
