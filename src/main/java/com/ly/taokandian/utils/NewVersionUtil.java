/*
 * Builds a request from the current token and this app's version name, sends it on an IO thread
 * and handles the reply on the main thread. A reply is used only when its code is 0 and it carries
 * data. Network errors are only logged, and a reply with another code or with no data is dropped;
 * in neither case is the listener called. Each call starts a new request, and nothing cancels or
 * merges them.
 */
package com.ly.taokandian.utils;

import android.app.Activity;

import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.version.UpdateVersionEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Asks the backend about a newer version of the app. An answer is posted as an event (the main
 * screen shows its badge from it) and handed to the listener, when one is given.
 */
public class NewVersionUtil {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final NewVersionUtil INSTANCE = new NewVersionUtil();

    public interface CheckUpdateListener {
        void onChecked(UpdateVersionEntity version);
    }

    public static NewVersionUtil getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(Activity activity, CheckUpdateListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", TaoApplication.getInstance().getToken());
        params.put("version", DeviceUtils.getVersionName(activity));
        // StringUtil.getMapToString flattens the params map into the single string argument that
        // getVersion takes.
        ApiService.getInstance(activity).apiInterface.getVersion(StringUtil.getMapToString(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<UpdateVersionEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("NewVersionUtil", "checkUpdate: " + e);
                    }

                    @Override
                    public void onNext(BaseEntity<UpdateVersionEntity> entity) {
                        if (entity.code != 0 || entity.data == null) {
                            return;
                        }
                        // The event goes out before the listener runs, so EventBus subscribers are
                        // reached first.
                        EventBus.getDefault().post(entity.data);
                        if (listener != null) {
                            listener.onChecked(entity.data);
                        }
                    }
                });
    }
}
