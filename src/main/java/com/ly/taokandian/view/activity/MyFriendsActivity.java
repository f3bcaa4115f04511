/*
 * Shows the invited-friend count twice: first from the user cached in the application, then again
 * from MyFragment.requestAccount's answer. The invite code is written once, from the cached user.
 */
package com.ly.taokandian.view.activity;

import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.view.fragment.MyFragment;

import java.util.Locale;

/**
 * The number of friends the user has invited (son_num, refreshed from member/center/info) and the
 * user's invite code.
 */
public class MyFriendsActivity extends BaseActivity {

    /**
     * Found in initView; showFriends writes to it both from initData and from the request
     * callback.
     */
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
        // Without a cached user nothing is shown and no request is sent.
        if (user == null) {
            return;
        }
        showFriends(user.son_num);
        ((TextView) findViewById(R.id.tv_friends_invite_code)).setText("我的邀请码：" + user.invite_code);
        MyFragment.requestAccount(this, entity -> {
            // Only an answer of 0 that carries data replaces the count; otherwise the cached
            // number stays.
            if (entity.code == 0 && entity.data != null) {
                showFriends(entity.data.son_num);
            }
        });
    }

    private void showFriends(int num) {
        // Locale.US keeps the digits ASCII whatever the device locale; for example, 3 gives
        // 已邀请好友：3人.
        tvFriendsNum.setText(String.format(Locale.US, "已邀请好友：%d人", num));
    }
}
