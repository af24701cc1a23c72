// Stand-in for the host's Rx event bus: post() emits to every observer of the event's type and
// keeps it as the last (sticky) event of that type, replayed to a sticky observer.
package com.yy.mobile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class EventCenter {
    private static final EventCenter DEFAULT = new EventCenter();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static EventCenter getInstance() {
        return DEFAULT;
    }

    public static EventCenter getDefault() {
        return DEFAULT;
    }

    public static EventCenter create(int type, String name) {
        return new EventCenter();
    }

    public <T> Observable<T> observe(Class<T> cls) {
        return bus.ofType(cls);
    }

    public <T> Observable<T> observe(Class<T> cls, boolean sticky) {
        Object last = stickyEvents.get(cls);
        return sticky && last != null ? observe(cls).startWith(cls.cast(last)) : observe(cls);
    }

    public <T> Observable<T> observeEvent(Class<T> cls) {
        return observe(cls);
    }

    public void post(Object event) {
        stickyEvents.put(event.getClass(), event);
        bus.onNext(event);
    }
}
