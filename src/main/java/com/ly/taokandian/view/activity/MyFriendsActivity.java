package com.ly.taokandian.view.activity;

import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.taskcenter.AccountEntity;
import com.ly.taokandian.model.user.UserEntity;

import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The number of friends the user has invited (son_num, refreshed from member/center/info) and the
 * user's invite code.
 */
public class MyFriendsActivity extends BaseActivity {

    private TextView tvFriendsNum;

    @Override
    public int getContextView() {
        return R.layout.activity_my_friends;
    }

    @Override
    public String setTitle() {
        return "我的好友";
    }

    @Override
    public void initView() {
        tvFriendsNum = findViewById(R.id.tv_friends_num);
    }

    @Override
    public void initData() {
        UserEntity user = app.getUser_2();
        if (user == null) {
            return;
        }
        showFriends(user.son_num);
        ((TextView) findViewById(R.id.tv_friends_invite_code)).setText("我的邀请码：" + user.invite_code);
        ApiService.getInstance(this).apiInterface.getAccount("token=" + app.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<AccountEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseEntity<AccountEntity> entity) {
                        if (entity.code == 0 && entity.data != null) {
                            showFriends(entity.data.son_num);
                        }
                    }
                });
    }

    private void showFriends(int num) {
        tvFriendsNum.setText(String.format(Locale.US, "已邀请好友：%d人", num));
    }
}
