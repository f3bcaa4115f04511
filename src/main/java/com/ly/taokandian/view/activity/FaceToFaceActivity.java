/*
 * Draws the invite URL held by the application as a QR bitmap into iv_qr_code and writes the
 * user's invite code under it. All the work happens in initData, after BaseActivity has set the
 * layout.
 */
package com.ly.taokandian.view.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.BitmapUtils;
import com.ly.taokandian.utils.ScreenUtils;

/**
 * Face-to-face invitation: the invite link as a QR code for a friend to scan, with the invite code.
 */
public class FaceToFaceActivity extends BaseActivity {

    @Override
    public int getContextView() {
        return R.layout.activity_face_to_face;
    }

    @Override
    public String setTitle() {
        return "面对面邀请";
    }

    @Override
    public void initView() {
    }

    /**
     * The QR side is 220 dp turned into pixels for this screen. The remaining arguments go to
     * BitmapUtils unchanged.
     */
    @Override
    public void initData() {
        ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(BitmapUtils.createQRCodeBitmap(app.getInviteUrl(),
                ScreenUtils.dip2px(this, 220), "UTF-8", "H", "1", Color.BLACK, Color.WHITE, null));
        UserEntity user = app.getUser_2();
        // Without a user the code line keeps its layout text, but the QR is still drawn.
        if (user != null) {
            ((TextView) findViewById(R.id.tv_invite_code)).setText("我的邀请码：" + user.invite_code);
        }
    }
}
