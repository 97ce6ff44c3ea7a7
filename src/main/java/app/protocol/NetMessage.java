package app.protocol;

// A message from the game server as its listeners get it: the route it came on and its body's JSON.
public class NetMessage {
    public String path;
    public String data;

    public NetMessage(MessageCodec.Message message) {
        this.path = message.getRoute();
        this.data = String.valueOf(message.getData());
    }
}
