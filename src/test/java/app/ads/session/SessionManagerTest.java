/*
 * Runs the app's session against a local game server that is started before each test and stopped
 * after it through the GameServerSession helper. It checks traffic both ways: the handshake the
 * client sends, requests and their answers, pushes routed to EventBus codes, heartbeats, and
 * requests from the reporters. It also checks how a kick or a dropped connection ends the session.
 * Replies arrive asynchronously, so every wait uses await to poll a condition. The server records
 * handshakes, requests and heartbeats, and the assertions read those records.
 */
package app.ads.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.GameServerSession.await;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads2.AdConfigManager;
import ads2.DetailReporter;
import ads2.StatusReporter;
import ads4.AdManager2;
import ads4.AdManager3;
import app.api.ApiClient;
import app.events.EventBus;
import app.game.FreshGameApplication;
import app.message.MessageKeys;
import app.net.ConnectionClient;
import app.protocol.NetMessage;
import app.sdk.SdkFacade;
import gameserver.GameServer;
import testutil.Fields;
import testutil.GameServerSession;
import model.Notice;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private GameServer server;

    @Before
    public void startServer() {
        // Each test gets a fresh server, and by the time the test body runs the session has
        // already connected, so handshakes holds its first handshake.
        server = GameServerSession.start();
    }

    @After
    public void stopServer() throws InterruptedException {
        GameServerSession.stop(server);
    }

    @Test
    public void sessionHandshakesAnswersRequestsHandsPushesToTheBusAndEndsOnKick() throws Exception {
        // The handshake JSON carries the client type under sys.type, and "android" is expected
        // there.
        assertEquals("android", new JSONObject(server.handshakes.get(0)).getJSONObject("sys").getString("type"));
        List<NetMessage> answers = new ArrayList<>();
        List<NetMessage> pushed = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        // One listener is subscribed on two codes and records each code together with the route,
        // so the test can tell which code each push came through.
        app.events.EventListener listener = (code, data) -> {
            pushed.add((NetMessage) data);
            codes.add(code + " " + ((NetMessage) data).path);
        };
        EventBus.getInstance().subscribe(listener, 9);
        EventBus.getInstance().subscribe(listener, 16);
        Notice notice = new Notice();
        notice.message = "hello";

        // request returns true while the session is active and hands the answer to the callback;
        // the answer echoes the route and the notice's fields as JSON.
        assertTrue(ApiClient.getInstance().request(MessageKeys.userFeedbackRoute, notice, answers::add));
        await(() -> !answers.isEmpty());
        assertEquals(MessageKeys.userFeedbackRoute, answers.get(0).path);
        assertEquals("hello", new JSONObject(answers.get(0).data).getString("message"));

        server.push(MessageKeys.notifyUpdateUserIap, "{\"id\":7}");
        await(() -> !pushed.isEmpty());
        assertEquals(MessageKeys.notifyUpdateUserIap, pushed.get(0).path);
        assertEquals(7, new JSONObject(pushed.get(0).data).getInt("id"));
        server.push(MessageKeys.notifyUpdateUserInfo, "{}");
        // Waiting for two codes ensures both pushes were routed before their order is checked.
        await(() -> codes.size() == 2);
        // Purchase pushes go to billing's code 16, the others to code 9.
        assertEquals("16 " + MessageKeys.notifyUpdateUserIap, codes.get(0));
        assertEquals("9 " + MessageKeys.notifyUpdateUserInfo, codes.get(1));

        // After the kick the session becomes inactive and request returns false instead of
        // sending.
        server.kick();
        await(() -> !SessionManager.getInstance().isActive());
        assertTrue(!ApiClient.getInstance().request(MessageKeys.userFeedbackRoute, notice, answers::add));
    }

    // A drop the app did not ask for ends the session as a kick does, so the next refresh connects again.
    @Test
    public void aDroppedConnectionEndsTheSessionAndTheNextRefreshReconnects() {
        // Closing from the server side produces a drop that the app did not ask for.
        server.getConnections().forEach(connection -> connection.close());
        await(() -> !SessionManager.getInstance().isActive());

        SdkFacade.getInstance().refreshAds();
        // A second recorded handshake shows that refreshAds opened a new connection.
        await(() -> server.handshakes.size() == 2);
        assertTrue(SessionManager.getInstance().isActive());
    }

    // An accepted handshake without a heartbeat block starts the 15 s heartbeat; a reset client sends no more. The
    // status key is hidden (""), so the test names it.
    @Test
    public void aResetClientSendsNoMoreHeartbeats() {
        ConnectionClient.statusKey = "code";
        // A status of 200 with no heartbeat block is the accepted-without-heartbeat case.
        server.handshakeReply = "{\"code\":200}";
        SessionManager.getInstance().restart();
        // Wait for the first heartbeat so the count is known before the reset.
        await(() -> server.heartbeats == 1);
        // The status key is set back so other tests see the value they started with.
        ConnectionClient.statusKey = "";
        ConnectionClient client = AdSocketManager.getInstance().getClient();

        client.reset();
        // Advancing 15 s covers one heartbeat interval; the count staying at 1 shows that the
        // reset stopped the heartbeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        client.sendRequest("after-reset", "{}", null);
        // The request after the reset still reaches the server, so only the heartbeats stop; once
        // this request is recorded, a heartbeat sent before it would already be counted.
        await(() -> server.requests.contains("after-reset {}"));
        assertEquals(1, server.heartbeats);
    }

    @Test
    public void reportersSendTheirModelsToTheServer() {
        StatusReporter.getInstance().reportStatus("push-token");
        DetailReporter.getInstance().reportDetails("t", "s", "b");

        await(() -> server.requests.size() == 2);
        // Each request is recorded as route, a space, then the JSON body; the two reporters
        // serialize exactly these fields.
        assertEquals(" {\"message\":\"push-token\"}", server.requests.get(0));
        assertEquals(" {\"title\":\"t\",\"summary\":\"s\",\"body\":\"b\"}", server.requests.get(1));
    }

    // The start registers AdEventHandler on code 9. The ad config comes on the exchange route: the handler matches
    // its hash, then compares it with a hidden name, "" at run time (AdEventHandler.java:51), so the push stops
    // there. Its data, handed on from that stop, configures the slot managers.
    @Test
    @Config(application = FreshGameApplication.class)
    public void aPushedAdConfigStopsAtTheHiddenRouteNameAndFromThereConfiguresTheSlots() throws Exception {
        List<NetMessage> pushed = new ArrayList<>();
        EventBus.getInstance().subscribe((code, data) -> pushed.add((NetMessage) data), 9);
        server.push(MessageKeys.notifyUpdateUserExchange, "{\"\":1}");
        // Wait until the bus delivers the push on code 9.
        await(() -> !pushed.isEmpty());
        // The push alone configures nothing: AdManager2 stays uninitialized until processAd
        // receives its data.
        assertFalse(AdManager2.getInstance().initialized);

        // processAd initializes AdManager2 and turns ads off in AdManager3, as the next two
        // assertions show.
        AdConfigManager.getInstance().processAd(pushed.get(0).data);
        assertTrue(AdManager2.getInstance().initialized);
        assertFalse(AdManager3.getInstance().isAdsEnabled());
        // Both singletons are set back, the second through the Fields helper by field name, so
        // later tests start with AdManager2 uninitialized and AdManager3's ads enabled.
        AdManager2.getInstance().initialized = false;
        Fields.set(AdManager3.getInstance(), "adsEnabled", true);
    }
}
