/*
 * Lists withdrawal orders page by page. setData appends each non-empty page and announces only the
 * inserted range, and updateDate swaps one order in place. Each bound row shows the order's
 * message, status text and time, colours the status by its code, and shows the refuse details only
 * for status 4. A detail button opens OrderDetialActivity for a result with request code 1000,
 * passing the order and its current adapter position.
 */
package com.ly.taokandian.view.adapter.takecash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ly.taokandian.R;
import com.ly.taokandian.model.takecash.OrderEntity;
import com.ly.taokandian.view.activity.takecash.OrderDetialActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as an Activity because the detail screen is opened through startActivityForResult,
     * which needs one.
     */
    private Activity mContext;

    private List<OrderEntity> mData = new ArrayList<>();
    public OrderListAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Null or empty pages return at once, with no change and no notification.
     */
    public void setData(List<OrderEntity> data) {
        if (data==null||data.size()==0)return;
        // This is read before the append so the inserted range starts at the first new row. For
        // example, 10 existing rows plus 5 new ones give positions 10 to 14.
        int count = getItemCount();
        if (data == null) {
            data = new ArrayList<>();
        }
        // The first page keeps the passed list object itself instead of copying it, so later pages
        // are added into that same object.
        if (mData.size() == 0) {
            mData = data;
        } else {
            mData.addAll(data);
        }
        notifyItemRangeInserted(count, data.size());
    }

    /**
     * Replaces one order and rebinds only its row. For example, with 5 rows, positions -1 and 5
     * are ignored and 0 to 4 are accepted.
     */
    public void updateDate(int position, OrderEntity detial) {
        if (position<0||position>mData.size()-1){
            return;
        }
        mData.set(position, detial);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof OrderViewHolder) {
            OrderViewHolder holder = (OrderViewHolder) viewHolder;
            final OrderEntity orderEntity = mData.get(position);
            //订单名称（状态）
            holder.tvGoodsName.setText(orderEntity.event_msg);
            //提现状态
            holder.tvTxState.setText(orderEntity.status_msg);
            //提现时间
            holder.tvTxTime.setText(orderEntity.mtime);
            // The refuse area and arrow are hidden first and shown only for status 4, so a holder
            // reused from a status 4 order does not keep them.
            holder.llOrder.setVisibility(View.GONE);
            holder.imgUp.setVisibility(View.GONE);
            // Statuses 1 and 2 share #FFFF8800, 3 uses #FF00C324, and 4 uses #FFFF0000. Any other
            // status sets no colour, so the text keeps whatever colour the holder last had.
            switch (orderEntity.status) {
                case 1:
                    holder.tvTxState.setTextColor(Color.parseColor("#FFFF8800"));
                    break;
                case 2:
                    holder.tvTxState.setTextColor(Color.parseColor("#FFFF8800"));
                    break;
                case 3:
                    holder.tvTxState.setTextColor(Color.parseColor("#FF00C324"));
                    break;
                case 4:
                    holder.llOrder.setVisibility(View.VISIBLE);
                    holder.imgUp.setVisibility(View.VISIBLE);
                    holder.tvTxState.setTextColor(Color.parseColor("#FFFF0000"));
                    break;

            }
            //原因
            holder.tvRefuseText.setText(String.format(Locale.US, "驳回理由：%s", orderEntity.refuse_text));
            // getAdapterPosition is read when the click happens, not when the row is bound, so the
            // position sent under ORDER_POSITION follows rows inserted after binding.
            holder.btnOrderDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去详情
                    Intent intent = new Intent(v.getContext(), OrderDetialActivity.class);
                    intent.putExtra("ORDER_DETIAL", orderEntity);
                    intent.putExtra("ORDER_POSITION", holder.getAdapterPosition());
                    mContext.startActivityForResult(intent,1000);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * ButterKnife.bind fills each annotated field with the view of the matching id inside the
     * inflated item_order_list row.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_tx_state)
        TextView tvTxState;

        @BindView(R.id.tv_tx_time)
        TextView tvTxTime;
        @BindView(R.id.btn_order_detail)
        Button btnOrderDetail;
        @BindView(R.id.img_up)
        ImageView imgUp;

        @BindView(R.id.ll_order)
        LinearLayout llOrder;
        @BindView(R.id.tv_refuse_text)
        TextView tvRefuseText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
