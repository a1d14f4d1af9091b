/*
 * Wraps one greenrobot EventBus that has its own subscriber index. Handlers are public
 * one-argument methods marked EventSubscribe. AnnotationIndex finds them by reflection and gives
 * greenrobot each handler's event type, thread mode, priority and stickiness, cached per class.
 * register and unregister pass through to greenrobot and also keep typesBySubscriber, which
 * isRegistered reads, so only subscribers registered through this wrapper count as registered.
 */
package com.fenroto.android;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's event bus: subscribers mark their handlers with {@link EventSubscribe}, and events go
 * through greenrobot's EventBus, which finds those handlers through the index below.
 */
public final class EventBus {
    /**
     * Volatile, so the double-checked creation in getDefault publishes a fully built bus to other
     * threads.
     */
    public static volatile EventBus defaultInstance;
    /** Subscribers registered through this bus, with the event types of their handlers. */
    public final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    /**
     * With both flags off, posting an event that nobody handles is silent and posts no
     * NoSubscriberEvent.
     */
    public final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.builder()
            .addIndex(new AnnotationIndex())
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .build();

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public static EventBus getInstance() {
        return getDefault();
    }

    public static EventBus get() {
        return getDefault();
    }

    public void register(Object subscriber) {
        // greenrobot registers the subscriber first, so if that throws, typesBySubscriber is left
        // unchanged.
        bus.register(subscriber);
        List<Class<?>> types = new ArrayList<>();
        // Walks the class and its superclasses up to Object, because handlersOf only sees the
        // methods a class declares itself.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : AnnotationIndex.handlersOf(c)) {
                types.add(method.getParameterTypes()[0]);
            }
        }
        // The map is guarded by this, the same lock that isRegistered takes.
        synchronized (this) {
            typesBySubscriber.put(subscriber, types);
        }
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
        synchronized (this) {
            typesBySubscriber.remove(subscriber);
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return typesBySubscriber.containsKey(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }

    /** Lists, per class, the public one-argument methods that carry {@link EventSubscribe}. */
    static final class AnnotationIndex implements SubscriberInfoIndex {
        static final Map<Class<?>, SubscriberMethodInfo[]> cache = new ConcurrentHashMap<>();

        static List<Method> handlersOf(Class<?> subscriberClass) {
            List<Method> list = new ArrayList<>();
            for (Method method : subscriberClass.getDeclaredMethods()) {
                // Non-public methods, bridge and synthetic methods, and methods with other than
                // one parameter are skipped without any error.
                if (method.getAnnotation(EventSubscribe.class) != null && !method.isBridge() && !method.isSynthetic()
                        && Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 1) {
                    list.add(method);
                }
            }
            return list;
        }

        @Override
        public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
            SubscriberMethodInfo[] infos = cache.get(subscriberClass);
            // Two threads may both build the array for a class; they build the same content, so
            // the later put does no harm.
            if (infos == null) {
                List<SubscriberMethodInfo> list = new ArrayList<>();
                for (Method method : handlersOf(subscriberClass)) {
                    EventSubscribe annotation = method.getAnnotation(EventSubscribe.class);
                    list.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0],
                            annotation.threadMode(), annotation.priority(), annotation.sticky()));
                }
                infos = list.toArray(new SubscriberMethodInfo[0]);
                cache.put(subscriberClass, infos);
            }
            // Passing true lets greenrobot ask this index again for each superclass; a class with
            // no handlers gets an empty array.
            return new SimpleSubscriberInfo(subscriberClass, true, infos);
        }
    }
}
