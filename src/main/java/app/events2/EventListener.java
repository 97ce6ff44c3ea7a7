/*
 * Typed callback contract receiving an event whose payload matches the type parameter.
 */
package app.events2;

public interface EventListener<T> {
    void onEvent(Event<T> event);
}
