/*
 * Fills the profile screen from the user that app.getUser_2() returns: the nickname, "ID：" plus
 * the id, "邀请码：" plus the invite code, and the head picture cropped to a circle.
 */
package com.ly.taokandian.view.activity.my;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ly.taokandian.R;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.view.activity.BaseActivity;

/**
 * The logged-in user's head, nickname, id and invite code.
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    public int getContextView() {
        return R.layout.activity_user_info;
    }

    @Override
    public String setTitle() {
        return "个人资料";
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        UserEntity user = app.getUser_2();
        // With no user the screen closes before any view is filled.
        if (user == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_user_nickname)).setText(user.getNick_name());
        ((TextView) findViewById(R.id.tv_user_id)).setText("ID：" + user.getId());
        ((TextView) findViewById(R.id.tv_user_invite_code)).setText("邀请码：" + user.invite_code);
        // The default head shows while the picture loads, and Glide ties the request to this
        // activity's lifecycle.
        Glide.with(this).load(user.getIcon())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.img_my_default_head))
                .into((ImageView) findViewById(R.id.iv_user_head));
    }
}
