/*
 * Subscription contract that maps an event class to listeners, with an overload that also takes an
 * Executor.
 */
package app.events2;

import java.util.concurrent.Executor;

public interface EventBus {
    <T> void subscribe(Class<T> eventType, EventListener<? super T> eventListener);

    <T> void subscribe(Class<T> eventType, Executor executor, EventListener<? super T> eventListener);

    <T> void unsubscribe(Class<T> eventType, EventListener<? super T> eventListener);
}
