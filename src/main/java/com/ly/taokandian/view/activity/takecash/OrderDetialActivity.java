package com.ly.taokandian.view.activity.takecash;

import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.model.takecash.OrderEntity;
import com.ly.taokandian.view.activity.BaseActivity;

/**
 * One withdrawal order, from the ORDER_DETIAL extra of OrderListAdapter; the refusal reason only
 * for a refused order (status 4). It hands the order back with its ORDER_POSITION.
 */
public class OrderDetialActivity extends BaseActivity {

    @Override
    public int getContextView() {
        return R.layout.activity_order_detial;
    }

    @Override
    public String setTitle() {
        return "提现详情";
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        OrderEntity order = (OrderEntity) getIntent().getSerializableExtra("ORDER_DETIAL");
        if (order == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_goods_name)).setText(order.event_msg);
        ((TextView) findViewById(R.id.tv_tx_state)).setText(order.status_msg);
        ((TextView) findViewById(R.id.tv_tx_time)).setText(order.mtime);
        TextView tvRefuseText = findViewById(R.id.tv_refuse_text);
        tvRefuseText.setText("驳回理由：" + order.refuse_text);
        tvRefuseText.setVisibility(order.status == 4 ? View.VISIBLE : View.GONE);
        setResult(RESULT_OK, getIntent());
    }
}
