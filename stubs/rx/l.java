// Stands in for RxJava 1's rx.Subscriber under the app's minified name; extends rx.Subscriber.
package rx;

public abstract class l<T> extends Subscriber<T> {
}
