/*
 * Callback run when a handshake reply is accepted, receiving the client and its JSON.
 */
package app.net;

import org.json.JSONObject;

public interface ConfigListener {
    void onConfigured(ConnectionClient client, JSONObject handshake);
}
