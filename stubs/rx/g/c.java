// Stands in for RxJava 1's rx.schedulers.Schedulers under the app's minified name; hands on to it.
package rx.g;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class c {
    private c() {
    }

    /** Schedulers.io() */
    public static Scheduler e() {
        return Schedulers.io();
    }
}
