package app.ads.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads2.DetailReporter;
import ads2.StatusReporter;
import app.api.ApiClient;
import app.events.EventBus;
import app.message.MessageKeys;
import app.protocol.NetMessage;
import gameserver.GameServer;
import model.Notice;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private GameServer server;

    @Before
    public void startServer() {
        server = new GameServer(0);
        server.start();
        await(() -> server.getPort() > 0);
        System.setProperty(SessionManager.SERVER_URL, server.url());
        SessionManager.getInstance().refresh();
        await(() -> !server.handshakes.isEmpty());
    }

    @After
    public void stopServer() throws InterruptedException {
        System.clearProperty(SessionManager.SERVER_URL);
        SessionManager.getInstance().restart();
        server.stop(1000);
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void sessionHandshakesAnswersRequestsHandsPushesToTheBusAndEndsOnKick() throws Exception {
        assertEquals("android", new JSONObject(server.handshakes.get(0)).getJSONObject("sys").getString("type"));
        List<NetMessage> answers = new ArrayList<>();
        List<NetMessage> pushed = new ArrayList<>();
        EventBus.getInstance().subscribe((code, data) -> pushed.add((NetMessage) data), 9);
        Notice notice = new Notice();
        notice.message = "hello";

        assertTrue(ApiClient.getInstance().request(MessageKeys.userFeedbackRoute, notice, answers::add));
        await(() -> !answers.isEmpty());
        assertEquals(MessageKeys.userFeedbackRoute, answers.get(0).path);
        assertEquals("hello", new JSONObject(answers.get(0).data).getString("message"));

        server.push(MessageKeys.notifyUpdateUserIap, "{\"id\":7}");
        await(() -> !pushed.isEmpty());
        assertEquals(MessageKeys.notifyUpdateUserIap, pushed.get(0).path);
        assertEquals(7, new JSONObject(pushed.get(0).data).getInt("id"));

        server.kick();
        await(() -> !SessionManager.getInstance().isActive());
        assertTrue(!ApiClient.getInstance().request(MessageKeys.userFeedbackRoute, notice, answers::add));
    }

    @Test
    public void reportersSendTheirModelsToTheServer() {
        StatusReporter.getInstance().reportStatus("push-token");
        DetailReporter.getInstance().reportDetails("t", "s", "b");

        await(() -> server.requests.size() == 2);
        assertEquals(" {\"message\":\"push-token\"}", server.requests.get(0));
        assertEquals(" {\"title\":\"t\",\"summary\":\"s\",\"body\":\"b\"}", server.requests.get(1));
    }
}
