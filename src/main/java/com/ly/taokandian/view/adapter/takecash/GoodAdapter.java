/*
 * Shows GoodEntity items as selectable cards in two layouts registered for types 1 and 2, and
 * tracks one highlighted index in select. The constructor starts select at the first item whose
 * where_status is not 2 and registers the adapter as its own item click listener. onItemClick
 * moves select and rebinds every row. convert draws items with status 2 in a received style,
 * resets the cash views on every other item, and marks the item at select as checked. getSelect
 * lets callers read which item is chosen.
 */
package com.ly.taokandian.view.adapter.takecash;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.b_2;
import com.chad.library.adapter.base.c_2;
import com.chad.library.adapter.base.f_2;
import com.ly.taokandian.R;
import com.ly.taokandian.model.takecash.GoodEntity;
import com.ly.taokandian.utils.MoneyUtils;

import java.util.List;

public class GoodAdapter extends b_2<GoodEntity, f_2> implements c_2.d {

    /**
     * Index of the highlighted item, compared with each holder's layout position in convert.
     */
    private int select;

    public GoodAdapter(List<GoodEntity> data) {
        super(data);
        addItemType(1, R.layout.item_good_normal);
        addItemType(2, R.layout.item_good_full_withdrawal);

        // If every item has where_status 2, or the list is empty, the loop never assigns select,
        // so it keeps its default of 0.
        for (int i = 0; i <data.size() ; i++) {
            if (data.get(i).where_status != 2){
                select = i;
                break;
            }
        }

        setOnItemClickListener(this);
    }

    public int getSelect() {
        return select;
    }

    @Override
    protected void convert(f_2 helper, GoodEntity item) {
        helper.a(R.id.tv_level, "等级" + item.level);
        helper.a(R.id.tv_cash, MoneyUtils.toYuan(item.price));

        // Status 2 items hide the cash and its label and are never checked, because the select
        // comparison sits only in the else branch.
        if (item.where_status == 2){
            helper.b(R.id.v_item).setBackgroundResource(R.drawable.bg_item_good_received);
            helper.b(R.id.iv_received, true);
            helper.d(R.id.tv_cash, false);
            helper.d(R.id.tv_cash_label, false);
        }else {
            // Each branch first resets both cash views to enabled and unselected, so a holder that
            // earlier showed the checked item does not keep that state. Type 2 also replaces the
            // level text set above with 全部提现.
            switch (helper.getItemViewType()){
                case 1:
                    helper.b(R.id.v_item).setBackgroundResource(R.drawable.bg_item_good_normal);
                    helper.b(R.id.iv_received, false);
                    TextView tvCash = helper.b(R.id.tv_cash);
                    tvCash.setEnabled(true);
                    tvCash.setSelected(false);
                    TextView tvCashLabel = helper.b(R.id.tv_cash_label);
                    tvCashLabel.setEnabled(true);
                    tvCashLabel.setSelected(false);
                    break;
                case 2:
                    helper.b(R.id.v_item).setBackgroundResource(R.drawable.bg_item_good_normal);
                    TextView tvCashAll = helper.b(R.id.tv_cash);
                    tvCashAll.setEnabled(true);
                    tvCashAll.setSelected(false);
                    TextView tvCashLabelAll =helper.b(R.id.tv_cash_label);
                    tvCashLabelAll.setEnabled(true);
                    tvCashLabelAll.setSelected(false);
                    helper.a(R.id.tv_level, "全部提现");
                    break;
            }


            // This runs after the type reset above. For example, with select 2, only the holder at
            // layout position 2 gets the checked background and selected cash views.
            if (helper.getLayoutPosition() == select){
                helper.b(R.id.v_item).setBackgroundResource(R.drawable.bg_item_good_checked);
                TextView tvCash = helper.b(R.id.tv_cash);
                tvCash.setEnabled(true);
                tvCash.setSelected(true);
                TextView tvCashLabel = helper.b(R.id.tv_cash_label);
                tvCashLabel.setEnabled(true);
                tvCashLabel.setSelected(true);
            }
        }
    }

    @Override
    public void onItemClick(c_2 adapter, View view, int position) {
        // Taps on status 2 items are ignored. Otherwise select moves and all rows rebind, so both
        // the old and new highlight redraw.
        if (getData().get(position).where_status !=2){
            select = position;
            notifyDataSetChanged();
        }

    }
}
