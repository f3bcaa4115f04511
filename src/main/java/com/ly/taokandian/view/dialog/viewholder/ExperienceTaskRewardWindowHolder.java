/*
 * Minimal reward popup holder: it inflates its layout, does nothing in startAction, and forwards
 * any clicked view id to the listener.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.view.View;

import com.ly.taokandian.R;

import java.util.Map;

public class ExperienceTaskRewardWindowHolder extends BaseHolder<Integer> {

    public ExperienceTaskRewardWindowHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public int initView() {
        return R.layout.pop_experience_task_reward;
    }

    @Override
    public void startAction() {
    }

    /**
     * Without a listener set, clicks have no effect.
     */
    public void onClick(View view) {
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }
    }
}
