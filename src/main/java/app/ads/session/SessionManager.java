package app.ads.session;

import android.text.TextUtils;

import app.events.EventBus;
import app.message.MessageKeys;
import app.net.ConnectionClient;
import app.net.listener.ResponseCallback;
import app.protocol.NetMessage;

// The session with the game server at the address that the system property game.server.url names: it opens the
// connection, hands the server's pushes to the event bus (code 9; the purchase and subscription pushes, which
// ads2.BillingManager tells apart by route, code 16), asks for the product config once the handshake is accepted
// (code 5, state 37) and ends when the server kicks it or the connection drops.
public class SessionManager {
    public static final String SERVER_URL = "game.server.url";
    private static final String[] PUSH_ROUTES = {MessageKeys.notifyUpdateUserInfo, MessageKeys.notifyUpdateUserExchange};
    private static final String[] BILLING_ROUTES = {MessageKeys.notifyUpdateUserIap, MessageKeys.notifyUpdateUserSubscribe};
    private static final SessionManager instance = new SessionManager();
    private boolean active;

    public static SessionManager getInstance() {
        return instance;
    }

    public boolean isActive() {
        return active;
    }

    public void refresh() {
        String url = System.getProperty(SERVER_URL);
        if (active || TextUtils.isEmpty(url)) {
            return;
        }
        ConnectionClient client = AdSocketManager.getInstance().open(url);
        ResponseCallback push = reply -> EventBus.getInstance().post(9, new NetMessage(reply));
        for (String route : PUSH_ROUTES) {
            client.registerCallback(route, push);
        }
        ResponseCallback billing = reply -> EventBus.getInstance().post(16, new NetMessage(reply));
        for (String route : BILLING_ROUTES) {
            client.registerCallback(route, billing);
        }
        client.setCloseListener(this::end);
        client.setListener((connection, payload) -> EventBus.getInstance().post(5, 37));
        active = true;
    }

    public void restart() {
        end();
        refresh();
    }

    private void end() {
        active = false;
        AdSocketManager.getInstance().close();
    }
}
