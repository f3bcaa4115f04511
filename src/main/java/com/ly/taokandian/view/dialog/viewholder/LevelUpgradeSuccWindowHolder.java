/*
 * Dialog content for a level-up notice: startAction sends a request to the server, and on success
 * the response fills in the title and message, writes the new level into the stored user and posts
 * an event. The request runs on the IO scheduler and its result is delivered on the Android main
 * thread, so the view updates in onNext happen on the UI thread. tvTitle and tvContent are
 * assigned by the matching view-binding class and must be set before a response arrives. Clicks on
 * the dialog's buttons are forwarded to the holder's listener by view id.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.LevelUpgradeSuccEntity;
import com.ly.taokandian.model.eventbus.TakeCashBarEvent;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LevelUpgradeSuccWindowHolder extends BaseHolder<Integer> {
    private final String TAG = LevelUpgradeSuccWindowHolder.class.getSimpleName();

    TextView tvTitle;
    TextView tvContent;

    public LevelUpgradeSuccWindowHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public int initView() {
        return R.layout.pop_level_upgrade_succ;
    }

    @Override
    public void startAction() {
        request();
    }

    private void setContent(String content) {
        tvContent.setText(content);
    }

    /**
     * Colours from index 5 to the end: for level 3 the message has eight characters, so the last
     * three (the final two characters of the prefix and the digit 3) are highlighted.
     */
    private void setTitle(int level) {
        String msg = "恭喜升级到等级" + level;
        ForegroundColorSpan fcs = new ForegroundColorSpan(getContext().getResources().getColor(R.color.FF0E02));

        // highlight the text after the fixed five-character prefix
        SpannableStringBuilder sb = new SpannableStringBuilder(msg);
        sb.setSpan(fcs, 5, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(sb);
    }

    /**
     * Does nothing when no listener is set; otherwise the listener receives only the clicked
     * view's id, which is how the got-it and close buttons are told apart.
     */
    public void onClick(View view) {
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }
    }

    private void request() {
        // The token and the current time in milliseconds are flattened into one string by
        // StringUtil.getMapToString and sent as the request's single argument.
        Map<String, String> map = new HashMap<>();
        map.put("token", TaoApplication.getInstance().getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        ApiService.getInstance(getContext()).apiInterface.levelUpgradeSucc(StringUtil.getMapToString(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<LevelUpgradeSuccEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the title and content are never set and the
                        // stored user is not changed.
                        LogUtils.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity<LevelUpgradeSuccEntity> stringBaseEntity) {
                        // A null entity is ignored; a code other than 0 only shows the server's
                        // message, leaving the title, the stored user and the event untouched.
                        if (null != stringBaseEntity) {
                            if (stringBaseEntity.code == 0) {
                                setTitle(stringBaseEntity.data.getLevel());
                                setContent(stringBaseEntity.data.getMsg());
                                // The cached user's level is replaced with the returned one and
                                // saved, and then a TakeCashBarEvent with false is posted on the
                                // default EventBus.
                                UserEntity userEntity = TaoApplication.getInstance().getUser_2();
                                userEntity.level = stringBaseEntity.data.getLevel();
                                TaoApplication.getInstance().saveUser(userEntity);
                                EventBus.getDefault().post(new TakeCashBarEvent(false));
                            } else {
                                ToastUtils.showShort(stringBaseEntity.message);
                            }
                        }
                    }
                });
    }
}
