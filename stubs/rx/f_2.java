// Stands in for RxJava 1's rx.Observer under the app's minified name; extends rx.Observer.
package rx;

public interface f_2<T> extends Observer<T> {
}
