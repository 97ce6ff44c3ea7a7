/*
 * Callback contract that receives a NetMessage through a single method.
 */
package app.net;

import app.protocol.NetMessage;

public interface MessageListener {
    void onMessage(NetMessage message);
}
