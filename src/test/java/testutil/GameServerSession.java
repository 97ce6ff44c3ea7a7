package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.ads.session.SessionManager;
import gameserver.GameServer;

// A session of the program's own code with the game-server stand-in on this machine, for tests.
public class GameServerSession {

    public static GameServer start() {
        GameServer server = new GameServer(0);
        server.start();
        await(() -> server.getPort() > 0);
        System.setProperty(SessionManager.SERVER_URL, server.url());
        SessionManager.getInstance().refresh();
        await(() -> !server.handshakes.isEmpty());
        return server;
    }

    public static void stop(GameServer server) throws InterruptedException {
        System.clearProperty(SessionManager.SERVER_URL);
        SessionManager.getInstance().restart();
        server.stop(1000);
    }

    // Runs the main looper until done holds (at most 5 s).
    public static void await(BooleanSupplier done) {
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
}
