package app.api;

import app.ads.session.AdSocketManager;
import app.net.ConnectionClient;
import app.net.MessageListener;
import app.protocol.NetMessage;
import com.britelix.inmobi.sdk.ads.JsonHelper;

// Requests to the game server: the model goes as JSON on the route; the answer comes back to the listener.
public class ApiClient {
    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    public boolean request(String path, Object body, MessageListener listener) {
        ConnectionClient client = AdSocketManager.getInstance().getClient();
        return client != null && client.sendRequest(path, JsonHelper.getInstance().toJson(body),
                reply -> listener.onMessage(new NetMessage(reply)));
    }
}
