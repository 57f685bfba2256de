/*
 * A process-wide registry that maps each event class to its list of subscribers. subscribe adds to
 * that list, and post walks the list for the event's exact runtime class.
 */
package eventbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * VAMP's event bus: the app subscribes to an event class, and each event posted reaches the
 * subscribers of its class on the posting thread.
 */
public final class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();
    /**
     * Keyed by exact class: post looks up event.getClass(), so a subscriber to a supertype never
     * hears subclass events. CopyOnWriteArrayList lets post iterate while another thread
     * subscribes, without a ConcurrentModificationException.
     */
    private final Map<Class<?>, List<Subscriber<Object>>> subscribers = new ConcurrentHashMap<>();

    public interface Subscriber<T> {
        void onEvent(T event);
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> void subscribe(Class<T> eventClass, Subscriber<? super T> subscriber) {
        // computeIfAbsent creates the list atomically, so two racing first subscriptions share one
        // list. Adding the same subscriber twice makes it be called twice.
        subscribers.computeIfAbsent(eventClass, key -> new CopyOnWriteArrayList<>())
                .add((Subscriber<Object>) subscriber);
    }

    public boolean hasSubscriber(Class<?> eventClass) {
        List<Subscriber<Object>> list = subscribers.get(eventClass);
        return list != null && !list.isEmpty();
    }

    public void post(Object event) {
        // An event class with no subscribers is dropped silently.
        List<Subscriber<Object>> list = subscribers.get(event.getClass());
        if (list != null) {
            for (Subscriber<Object> subscriber : list) {
                subscriber.onEvent(event);
            }
        }
    }
}
