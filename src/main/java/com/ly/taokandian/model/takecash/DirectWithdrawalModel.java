/*
 * Sends a withdrawal request for one goods id and reports the result to a listener on the main
 * thread. The token, the goods id and a Unix-seconds timestamp are flattened into one string by
 * StringUtil.getMapToString and passed to the takeCash API, which runs on the IO scheduler.
 * Success needs both the outer code and the nested data code to be 0; only then does it call
 * ReportVIVO.reportNextDayWithdrawal and then onSucc. An outer code of 142 logs the user out and
 * shows the server message instead of calling the listener.
 */
package com.ly.taokandian.model.takecash;

import android.content.Context;

import com.ly.taokandian.ad.ReportVIVO;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class DirectWithdrawalModel {

    public void takeCash(Context context, String goodsId, final OnListener onListener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", TaoApplication.getInstance().getToken());
        paramsMap.put("goodsId", goodsId);
        // Milliseconds are divided down to whole seconds, so 12345678 ms is sent as "12345".
        paramsMap.put("timestamp", (System.currentTimeMillis() / 1000) + "");

        ApiService.getInstance(context)
                .apiInterface.takeCash(StringUtil.getMapToString(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<CashResultEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing failures reach the listener as code 1 with the
                        // exception message. The listener may be null, so every call is guarded.
                        if (onListener != null) {
                            onListener.onFail(1, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseEntity<CashResultEntity> baseEntity) {
                        if (baseEntity.code == 0) {
                            if (baseEntity.data.code == 0) {
                                ReportVIVO.reportNextDayWithdrawal();
                                if (onListener != null) {
                                    onListener.onSucc();
                                }
                            } else {
                                if (onListener != null) {
                                    onListener.onFail(baseEntity.code, baseEntity.message);
                                }
                            }
                        } else if (baseEntity.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(baseEntity.message);
                        } else {
                            if (onListener != null) {
                                onListener.onFail(baseEntity.code, baseEntity.message);
                            }
                        }
                    }
                });
    }

    /**
     * Callback pair for takeCash. onFail receives the server's outer code, or 1 when the request
     * itself failed.
     */
    public interface OnListener {
        void onSucc();

        void onFail(int coded, String msg);
    }
}
