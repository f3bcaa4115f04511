/*
 * Shows a list of Bean rows, each holding a text and an error flag, using the
 * layout_pop_direct_withdrawal_item layout. For each row, convert passes the bean's text, then
 * chooses the error drawable with #FF554C or the correct drawable with #12D18B from the flag.
 */
package com.ly.taokandian.view.adapter.takecash;

import android.graphics.Color;

import com.chad.library.adapter.base.c_2;
import com.chad.library.adapter.base.f_2;
import com.ly.taokandian.R;

import java.util.List;

public class DirectWithdrawalAdapter extends c_2<DirectWithdrawalAdapter.Bean, f_2> {

    public DirectWithdrawalAdapter(List<Bean> data) {
        super(R.layout.layout_pop_direct_withdrawal_item, data);
    }
    @Override
    protected void convert(f_2 helper, Bean item) {
        helper.a(R.id.tv_text, item.getShowText());
        if (item.isError()) {
            helper.b(R.id.iv_status, R.drawable.ic_pop_direct_withdrawal_item_checked_error);
            helper.e(R.id.tv_text,Color.parseColor("#FF554C"));

        } else {
            helper.b(R.id.iv_status, R.drawable.ic_pop_direct_withdrawal_item_checked_correct);
            helper.e(R.id.tv_text,Color.parseColor("#12D18B"));
        }
    }

    public  static final  class  Bean{
        private String showText;
        private boolean error;

        /**
         * The flag comes first in the argument list and the text second, the reverse of the field
         * order, so callers must pass them in that order.
         */
        public Bean(boolean error,String showText) {
            this.showText = showText;
            this.error = error;
        }

        public String getShowText() {
            return showText;
        }

        public boolean isError() {
            return error;
        }
    }
}
