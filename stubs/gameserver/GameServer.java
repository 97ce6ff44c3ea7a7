// Stand-in for the game server (outside code): a small WebSocket server on this machine that speaks the app's
// socket protocol. It answers the handshake with handshakeReply, counts acks, answers heartbeats, keeps each
// request (route and body) and answers it with the next of replies that a test queued, else with the body it was
// sent, and can push a message or kick its clients.
package gameserver;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import app.protocol.MessageCodec;
import app.protocol.PacketCodec;

public class GameServer extends WebSocketServer {
    public volatile String handshakeReply = "{}";
    public final List<String> handshakes = new CopyOnWriteArrayList<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final Queue<String> replies = new ConcurrentLinkedQueue<>();
    public volatile int acks;
    public volatile int heartbeats;

    public GameServer(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        setReuseAddr(true);
    }

    public String url() {
        return "ws://" + getAddress().getHostString() + ":" + getPort();
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        PacketCodec.Packet packet = PacketCodec.decode(bytes);
        switch (packet.getType()) {
            case 1:
                handshakes.add(PacketCodec.toText(packet.getBody()));
                conn.send(PacketCodec.encode(1, PacketCodec.toBytes(handshakeReply)));
                break;
            case 2:
                acks++;
                break;
            case 3:
                heartbeats++;
                conn.send(PacketCodec.encode(3, null));
                break;
            case 4:
                MessageCodec.Message request = MessageCodec.decode(packet.getBody());
                requests.add(request.getRoute() + " " + PacketCodec.toText(request.getRawBody()));
                if (request.getType() == MessageCodec.REQUEST) {
                    String reply = replies.poll();
                    byte[] body = reply != null ? PacketCodec.toBytes(reply) : request.getRawBody();
                    conn.send(PacketCodec.encode(4,
                            MessageCodec.encode(request.getId(), MessageCodec.RESPONSE, 0, null, body)));
                }
                break;
        }
    }

    public void push(String route, String json) {
        broadcast(PacketCodec.encode(4, MessageCodec.encode(0, MessageCodec.PUSH, 0, route, PacketCodec.toBytes(json))));
    }

    public void kick() {
        broadcast(PacketCodec.encode(5, null));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }
}
