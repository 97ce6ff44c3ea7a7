/*
 * Callback run when the server connection ends, as set by SessionManager.
 */
package app.net.listener;

public interface CloseListener {
    void onClose();
}
