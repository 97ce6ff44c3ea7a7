package app.net;

import app.message.IncomingMessage;

public interface MessageListener {
    void onMessage(IncomingMessage message);
}
