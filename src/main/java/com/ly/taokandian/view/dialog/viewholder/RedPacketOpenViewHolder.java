/*
 * Shows the red-packet dialog from the layout returned by initView. startAction logs an analytics
 * event, then loads the current user's avatar into ivHeader with Glide. It does this only when the
 * app reports a logged-in user and a non-null user entity. The open and close buttons are both
 * sent by the generated binding to onClick, which passes the tapped view's id on to the listener.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.u;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ly.taokandian.R;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.ClickEventUtil;

import java.util.Map;

/**
 * 阅读奖励红包弹窗
 */
public class RedPacketOpenViewHolder extends BaseHolder<Integer> {

    /**
     * Set by the generated binding from R.id.iv_header and set back to null by unbind.
     */
    ImageView ivHeader;

    public RedPacketOpenViewHolder(Context context, Map<String, Object> params) {
        super(context, params);
    }

    @Override
    public int initView() {
        return R.layout.dialog_red_packet_open;
    }

    @Override
    public void startAction() {
        // Logged on every startAction, whether or not the avatar loads below.
        ClickEventUtil.event("yuedujianglitanchuangdakai");
        UserEntity user = TaoApplication.getInstance().getUser_2();
        // Both checks must pass. Otherwise ivHeader keeps whatever the layout gives it, and the
        // placeholder is never applied because no load starts.
        if (TaoApplication.getInstance().isLogin() && user != null) {
            Glide.with(getContext())
                    .load(user.icon)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.img_my_default_head)
                            .transform(new RoundedCorners(u.a(3.0F))))
                    .into(ivHeader);
        }
    }

    /**
     * Shared by the open and close buttons, so the listener branches on the view id. With no
     * listener set, the click is dropped.
     */
    public void onClick(View view) {
        if (getListener() != null)
            getListener().onClick(view.getId());
    }

}
