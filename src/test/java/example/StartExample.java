package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belbevan.discuss.numbers.east.GameApplication;
import com.cocos.service.SDKWrapper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.ads.session.SessionManager;
import app.game.GameActivity;
import gameserver.GameServer;

// The start, run by the README's command: Robolectric is the host. It starts the game-server stand-in on this
// machine and points the game server's address at it, then runs the manifest's application and GameActivity through
// the host's part only (launch with a message, the lifecycle, a new intent) and prints what the program logged.
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class StartExample {
    private static GameServer server;

    @BeforeClass
    public static void startServer() throws InterruptedException {
        ShadowLog.stream = System.out;
        server = new GameServer(0);
        server.start();
        while (server.getPort() <= 0) {
            Thread.sleep(10);
        }
        System.setProperty(SessionManager.SERVER_URL, server.url());
    }

    @Test
    public void run() throws Exception {
        System.out.println("start: the package check showed " + ShadowToast.shownToastCount() + " message(s)");
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("", "launch message")).setup();
        game.pause().stop().restart().resume();
        game.newIntent(new Intent().putExtra("", "new message"));
        game.pause().stop().destroy();
        for (int i = 0; i < 100 && server.handshakes.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("engine calls: " + SDKWrapper.shared().calls);
        System.out.println("game server: " + server.handshakes.size() + " handshake(s)");
        server.stop(1000);
    }
}
