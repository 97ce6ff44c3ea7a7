/*
 * Callback that receives an integer event id and its payload from EventBus.post.
 */
package app.events;

public interface EventListener {

    void onEvent(int event, Object data);
}
