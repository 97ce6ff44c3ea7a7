/*
 * Callback that receives one message as a string.
 */
package app.net.listener;

public interface MessageCallback {
    void onMessage(String message);
}
