/*
 * Callback given an error code and message from the connection.
 */
package app.net.listener;

public interface ErrorListener {
    void onError(int code, String message);
}
