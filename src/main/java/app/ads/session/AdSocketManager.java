/*
 * Singleton owning at most one WebSocket to the game server and the ConnectionClient fed by it.
 * open closes any previous socket, creates a fresh client and socket, and starts connecting. Every
 * socket callback is reposted to the main looper, so the client sees open, messages, errors and
 * close on the main thread. sendBinary writes to the current socket only while it is open. close
 * drops the socket, so that socket's later onClose sees a different current socket.
 */
package app.ads.session;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import app.net.ConnectionClient;

// The WebSocket transport to the game server: it creates the protocol client and feeds it what the socket
// reports, on the main looper.
public class AdSocketManager {
    private static final AdSocketManager instance = new AdSocketManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebSocketClient socket;
    private ConnectionClient client;

    public static AdSocketManager getInstance() {
        return instance;
    }

    public ConnectionClient getClient() {
        return client;
    }

    public ConnectionClient open(String url) {
        close();
        final ConnectionClient connection = new ConnectionClient();
        // The client is replaced before connecting, so getClient returns the new connection even
        // before it opens.
        client = connection;
        socket = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                handler.post(connection::connect);
            }

            @Override
            public void onMessage(String message) {
                handler.post(() -> connection.notifyMessage(message));
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // Copied into an array first, so the posted task does not read the callback's
                // buffer after the callback has returned.
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                handler.post(() -> connection.onMessage(ByteBuffer.wrap(data)));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                handler.post(() -> {
                    connection.markDisconnected();
                    // a close the app did not ask for (close() has let this socket go) ends the session as a kick does
                    if (AdSocketManager.this.socket == this && connection.getCloseListener() != null) {
                        connection.getCloseListener().onClose();
                    }
                });
            }

            @Override
            public void onError(Exception error) {
                // Socket errors reach the client with code -1 and the exception's string as the
                // message.
                handler.post(() -> connection.notifyError(-1, String.valueOf(error)));
            }
        };
        socket.connect();
        return connection;
    }

    public boolean sendBinary(byte[] data) {
        // Read once into a local, so a close running between the check and the send cannot null
        // the field under it.
        WebSocketClient current = socket;
        if (current == null || !current.isOpen()) {
            return false;
        }
        current.send(data);
        return true;
    }

    public void close() {
        if (socket != null) {
            // Clearing the field is what tells the old socket's onClose that this close was asked
            // for.
            socket.close();
            socket = null;
        }
    }
}
