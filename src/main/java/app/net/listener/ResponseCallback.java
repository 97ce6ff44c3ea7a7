/*
 * Callback given one decoded message, registered per route on ConnectionClient.
 */
package app.net.listener;

import app.protocol.MessageCodec;

public interface ResponseCallback {
    void onResponse(MessageCodec.Message message);
}
