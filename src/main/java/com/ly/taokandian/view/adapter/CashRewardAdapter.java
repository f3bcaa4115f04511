/*
 * Adapter for the cash reward list dialog, built on the c_2 base with the dialog_cash_reward_item
 * layout. For each CashRewardMember, convert loads the avatar through Glide with a placeholder and
 * rounded corners, then passes the nickname, amount and time to the row helper.
 */
package com.ly.taokandian.view.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.bi;
import com.blankj.utilcode.util.u;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.c_2;
import com.chad.library.adapter.base.f_2;
import com.ly.taokandian.R;
import com.ly.taokandian.model.CashRewardMember;
import com.ly.taokandian.utils.MoneyUtils;

import java.util.List;

public class CashRewardAdapter extends c_2<CashRewardMember, f_2> {
    public CashRewardAdapter(List<CashRewardMember> data) {
        super(R.layout.dialog_cash_reward_item, data);
    }

    @Override
    protected void convert(f_2 helper, CashRewardMember item) {
        // The placeholder shows until the icon loads; RoundedCorners takes the radius in pixels,
        // here the value returned by u.a(3.0f).
        com.bumptech.glide.Glide.with(mContext)
                .load(item.getIcon())
                .apply(
                        new com.bumptech.glide.request.RequestOptions()
                                .placeholder(R.mipmap.img_my_default_head)
                                .transform(new RoundedCorners(u.a(3.0f)))
                )
                .into((ImageView) helper.b(R.id.iv_head));
        helper.a(R.id.tv_nickname, item.getNickName());
        // The amount is converted by MoneyUtils.toYuan, and the yuan suffix is appended here.
        helper.a(R.id.tv_cash, MoneyUtils.toYuan(item.getCash()) + "元");
        // Multiplying by 1000L makes the product a long, so a large timestamp times 1000 cannot
        // overflow int before it is passed to bi.a.
        helper.a(R.id.tv_time, bi.a(item.getLastCashTime() * 1000L));
    }
}
