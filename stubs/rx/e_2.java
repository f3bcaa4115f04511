// Stands in for RxJava 1's rx.Observable under the app's minified name; extends and hands on to rx.Observable.
package rx;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.functions.Action1;
import rx.functions.Func1;

public class e_2<T> extends Observable<T> {
    protected e_2(OnSubscribe<T> f) {
        super(f);
    }

    static <T> e_2<T> of(Observable<T> o) {
        return o instanceof e_2 ? (e_2<T>) o : new e_2<T>(o::unsafeSubscribe);
    }

    /** just */
    public static <T> e_2<T> a(T value) {
        return of(Observable.just(value));
    }

    /** timer */
    public static e_2<Long> b(long delay, TimeUnit unit) {
        return of(Observable.timer(delay, unit));
    }

    /** subscribeOn */
    public final e_2<T> d(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    /** observeOn */
    public final e_2<T> a(Scheduler scheduler) {
        return of(observeOn(scheduler));
    }

    /** map */
    public final <R> e_2<R> t(Func1<? super T, ? extends R> func) {
        return of(map(func));
    }

    public final Subscription b(Subscriber<? super T> subscriber) {
        return subscribe(subscriber);
    }

    public final Subscription b(Observer<? super T> observer) {
        return subscribe(observer);
    }

    public final Subscription b(Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribe(onNext, onError);
    }

    /** subscribe(onNext) */
    public final Subscription g(Action1<? super T> onNext) {
        return subscribe(onNext);
    }

    /**
     * For Retrofit interfaces that return e_2: adapts through RxJava's own call adapter
     * (RxJavaCallAdapterFactory.create()) and hands the Observable on as an e_2.
     */
    public static CallAdapter.Factory callAdapterFactory() {
        final RxJavaCallAdapterFactory rx = RxJavaCallAdapterFactory.create();
        return new CallAdapter.Factory() {
            @Override
            public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                if (getRawType(returnType) != e_2.class) return null;
                final Type[] args = returnType instanceof ParameterizedType
                        ? ((ParameterizedType) returnType).getActualTypeArguments() : new Type[0];
                Type observable = new ParameterizedType() {
                    public Type[] getActualTypeArguments() { return args.clone(); }
                    public Type getRawType() { return Observable.class; }
                    public Type getOwnerType() { return null; }
                };
                @SuppressWarnings("unchecked")
                final CallAdapter<Object, Observable<Object>> delegate =
                        (CallAdapter<Object, Observable<Object>>) rx.get(observable, annotations, retrofit);
                return new CallAdapter<Object, e_2<Object>>() {
                    public Type responseType() { return delegate.responseType(); }
                    public e_2<Object> adapt(retrofit2.Call<Object> call) { return of(delegate.adapt(call)); }
                };
            }
        };
    }
}
