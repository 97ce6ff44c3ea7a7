/*
 * Callback given the data carried by one heartbeat.
 */
package app.net.listener;

public interface HeartbeatListener {
    void onHeartbeat(String data);
}
