/*
 * Callback contract for events of any payload type, delivered through one method.
 */
package app.events2;

public interface AnyEventListener {
    void onEvent(Event<?> event);
}
