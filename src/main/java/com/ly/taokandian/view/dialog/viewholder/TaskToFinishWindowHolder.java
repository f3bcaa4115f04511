/*
 * Shows a reminder dialog of how many more actions remain before a reward. The caller passes
 * "num", and optionally "num2", in the data map. With one value the title says to watch num more
 * ads; with both it says to open num more red packets for num2 experience points. The key numbers
 * are coloured in both titles. The two buttons report their ids to the listener.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.aj;
import com.ly.taokandian.R;

import java.util.Map;

public class TaskToFinishWindowHolder extends BaseHolder<Integer> {
    private final String TAG = TaskToFinishWindowHolder.class.getSimpleName();
    /**
     * The presence of the PARAM_NUM2 key decides which title is used; its value is the experience
     * reward.
     */
    public static final String PARAM_NUM = "num";
    public static final String PARAM_NUM2 = "num2";

    TextView tvTitle;

    public TaskToFinishWindowHolder(Context context,
            Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public int initView() {
        return R.layout.pop_task_to_finish;
    }

    @Override
    public void startAction() {
        // PARAM_NUM must be present and hold an Integer, because it is cast straight to int.
        int num = (int) getData().get(PARAM_NUM);
        if (getData().containsKey(PARAM_NUM2)) {
            setTitle(num, (int) getData().get(PARAM_NUM2));
        } else {
            setTitle(num);
        }
    }

    /**
     * 设置标题
     */
    private void setTitle(int num) {
        // The number starts after the two-character prefix, and the last four characters are also
        // coloured. For num = 3 the 12-character text gets spans [2,3) and [8,12).
        String allRangeValue = "再看" + num + "次广告后领现金红包";
        String partialRangeValue = String.valueOf(num);
        ForegroundColorSpan partialColorSpan = new ForegroundColorSpan(
                getContext().getResources().getColor(R.color.FF0E02));
        ForegroundColorSpan partialColorSpan2 = new ForegroundColorSpan(
                getContext().getResources().getColor(R.color.FF0E02));
        SpannableStringBuilder sb = new SpannableStringBuilder(allRangeValue);
        aj.b(TAG, "setTitle->" + partialRangeValue.length());
        sb.setSpan(partialColorSpan, 2, partialRangeValue.length() + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(partialColorSpan2, allRangeValue.length() - 4,
                allRangeValue.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(sb);
    }


    /**
     * 设置标题
     */
    private void setTitle(final int num,int info) {
        // The experience number ends three characters before the end, so its span is measured from
        // the end. For num = 2 and info = 50 the text has 14 characters and the spans are [2,3)
        // and [9,11).
        String allRangeValue = "再开"+num+"个红包\n奖励"+ info+"经验值";
        String partialRangeValue = String.valueOf(num);
        ForegroundColorSpan partialColorSpan = new ForegroundColorSpan(
                getContext().getResources().getColor(R.color.FF0E02));
        ForegroundColorSpan partialColorSpan2 = new ForegroundColorSpan(
                getContext().getResources().getColor(R.color.FF0E02));
        SpannableStringBuilder sb = new SpannableStringBuilder(allRangeValue);
        aj.b(TAG, "setTitle->" + partialRangeValue.length());
        sb.setSpan(partialColorSpan, 2, partialRangeValue.length() + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(partialColorSpan2, allRangeValue.length()-String.valueOf(info).length()-3 ,
                allRangeValue.length()-3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(sb);
    }

    /**
     * Both buttons share this handler and pass their view id on, so the listener can tell them
     * apart.
     */
    public void onClick(View view) {
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }
    }
}
