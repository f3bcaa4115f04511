package com.ly.taokandian.view.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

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
        EditText etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String content = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入反馈内容");
                    return;
                }
                feedback(content);
            }
        });
    }

    @Override
    public void initData() {
    }

    private void feedback(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("token", app.getToken());
        map.put("content", content);
        ApiService.getInstance(this).apiInterface.feedback(StringUtil.getMapToString(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("提交失败，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.code == 0) {
                            ToastUtils.showShort("感谢您的反馈");
                            finish();
                        } else {
                            ToastUtils.showShort(entity.message);
                        }
                    }
                });
    }
}
