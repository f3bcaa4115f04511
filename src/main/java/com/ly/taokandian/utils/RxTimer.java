package com.ly.taokandian.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A one-shot or repeating timer whose action runs on the main thread. Starting one cancels the
 * timer this object ran before.
 */
public class RxTimer {
    private Subscription subscription;

    public interface RxAction {
        void action(long number);
    }

    public void timer(long milliseconds, RxAction action) {
        start(Observable.timer(milliseconds, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()), action);
    }

    /**
     * Ticks 0, 1, 2... every period, each timed from the one before on the main looper's own
     * clock (not the wall clock that Observable.interval corrects its drift by).
     */
    public void interval(long milliseconds, RxAction action) {
        start(Observable.timer(milliseconds, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .repeat().scan(-1L, (count, tick) -> count + 1).skip(1), action);
    }

    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void start(Observable<Long> ticks, RxAction action) {
        cancel();
        subscription = ticks.subscribe(action::action, e -> LogUtils.e("RxTimer", "" + e));
    }
}
