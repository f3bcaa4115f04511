// Stands in for greenrobot EventBus under the app's minified name: hands on to EventBus.getDefault(), and delivers its events to methods marked @l too.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class c {
    private static volatile c instance;

    private final EventBus bus;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Subscribers registered here that have @l methods, with one Subscription per such method. */
    private final Map<Object, List<Subscription>> marked = new LinkedHashMap<>();

    private c(EventBus bus) {
        this.bus = bus;
        // Subscribed to Object, so with EventBus's event inheritance it sees every posted event.
        bus.register(new Bridge());
    }

    /** getDefault */
    public static c a() {
        if (instance == null) {
            synchronized (c.class) {
                if (instance == null) instance = new c(EventBus.getDefault());
            }
        }
        return instance;
    }

    /** register: @Subscribe methods go to EventBus, @l methods are kept here. */
    public void a(Object subscriber) {
        List<Subscription> subs = new ArrayList<>();
        boolean subscribeMarked = false;
        Set<String> seen = new HashSet<>();
        for (Class<?> k = subscriber.getClass(); k != null && !isSystemClass(k.getName()); k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                int mod = m.getModifiers();
                if (m.isAnnotationPresent(Subscribe.class)) subscribeMarked = true;
                l mark = m.getAnnotation(l.class);
                if (mark == null || m.getParameterTypes().length != 1 || !Modifier.isPublic(mod)
                        || (mod & (Modifier.STATIC | Modifier.ABSTRACT)) != 0 || m.isBridge() || m.isSynthetic()) {
                    continue;
                }
                // A method overridden lower in the hierarchy is delivered once, like EventBus does.
                if (seen.add(m.getName() + ">" + m.getParameterTypes()[0].getName())) {
                    subs.add(new Subscription(subscriber, new SubscriberMethod(m, m.getParameterTypes()[0], mark.a(), 0, false)));
                }
            }
        }
        if (!subs.isEmpty()) {
            synchronized (marked) {
                if (marked.containsKey(subscriber)) {
                    throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered");
                }
                marked.put(subscriber, subs);
            }
        }
        // With neither kind of method, EventBus itself reports the subscriber as having none.
        if (subscribeMarked || subs.isEmpty()) bus.register(subscriber);
    }

    /** unregister */
    public void c(Object subscriber) {
        List<Subscription> subs;
        synchronized (marked) {
            subs = marked.remove(subscriber);
        }
        if (subs != null) {
            for (Subscription s : subs) s.active = false;
        }
        if (subs == null || bus.isRegistered(subscriber)) bus.unregister(subscriber);
    }

    /** post */
    public void d(Object event) {
        bus.post(event);
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private void deliver(final Object event) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (marked) {
            for (List<Subscription> subs : marked.values()) {
                for (Subscription s : subs) {
                    if (s.subscriberMethod.eventType.isInstance(event)) targets.add(s);
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription s : targets) {
            Runnable later = new Runnable() {
                @Override
                public void run() {
                    if (s.active) bus.invokeSubscriber(s, event);
                }
            };
            switch (s.subscriberMethod.threadMode) {
                case MAIN:
                    if (onMain) bus.invokeSubscriber(s, event);
                    else mainHandler.post(later);
                    break;
                case MAIN_ORDERED:
                    mainHandler.post(later);
                    break;
                case BACKGROUND:
                    if (onMain) bus.getExecutorService().execute(later);
                    else bus.invokeSubscriber(s, event);
                    break;
                case ASYNC:
                    bus.getExecutorService().execute(later);
                    break;
                default:
                    bus.invokeSubscriber(s, event);
            }
        }
    }

    final class Bridge {
        @Subscribe
        public void onEvent(Object event) {
            deliver(event);
        }
    }
}
