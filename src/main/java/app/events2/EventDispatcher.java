/*
 * Keeps, per event class, a map from each listener to the executor it runs on. subscribe without
 * an executor uses the one given at construction. Subscribing the same listener again for a type
 * replaces its executor, so it still gets each event once. Events are matched by the exact class
 * from getType, not by subtype.
 */
package app.events2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * The bus behind EventBus: onEvent posts an event to every listener subscribed to its type, each on the
 * executor it was subscribed with.
 */
public class EventDispatcher implements EventBus, AnyEventListener {
    private final Map<Class<?>, Map<EventListener<Object>, Executor>> listeners = new ConcurrentHashMap<>();
    private final Executor defaultExecutor;

    public EventDispatcher(Executor defaultExecutor) {
        this.defaultExecutor = defaultExecutor;
    }

    @Override
    public <T> void subscribe(Class<T> eventType, EventListener<? super T> eventListener) {
        subscribe(eventType, defaultExecutor, eventListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void subscribe(Class<T> eventType, Executor executor, EventListener<? super T> eventListener) {
        // computeIfAbsent on the ConcurrentHashMap creates each type's inner map atomically, so
        // concurrent first subscriptions share one map.
        listeners.computeIfAbsent(eventType, type -> new ConcurrentHashMap<>()).put((EventListener<Object>) eventListener, executor);
    }

    @Override
    public <T> void unsubscribe(Class<T> eventType, EventListener<? super T> eventListener) {
        Map<EventListener<Object>, Executor> subscribed = listeners.get(eventType);
        if (subscribed != null) {
            // Unsubscribing an unknown type or listener does nothing. An inner map left empty
            // stays in place.
            subscribed.remove(eventListener);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onEvent(Event<?> event) {
        Map<EventListener<Object>, Executor> subscribed = listeners.get(event.getType());
        if (subscribed == null) {
            return;
        }
        for (Map.Entry<EventListener<Object>, Executor> entry : subscribed.entrySet()) {
            // Each listener runs as its own task, so the order between listeners, and relative to
            // the caller, depends on their executors.
            entry.getValue().execute(() -> entry.getKey().onEvent((Event<Object>) event));
        }
    }
}
