package app.ads.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cocos.lib.CocosJavascriptJavaBridge;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.game.FreshGameApplication;
import app.game.GameActivity;
import testutil.Fields;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshGameApplication.class)
public class SdkSessionManagerTest {

    // The game takes nothing before its script enables the SDK; what it refused is handed over when the script's
    // enable starts the session, and an app id set after that reaches it too. (The hidden function names are "", so
    // each call reaches the script as "(value)"; the connectivity service's name is hidden too, so the consent check
    // finds it registered under "".)
    @Test
    public void valuesTheGameRefusedAreReplayedWhenTheScriptEnablesTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        SdkActivityHandler.getInstance().enabled = false;
        Robolectric.buildActivity(GameActivity.class).setup();
        Fields.resetAdjust(app);
        CocosJavascriptJavaBridge.evaluated.clear();
        SdkSessionManager session = SdkSessionManager.getInstance();

        assertFalse(session.saveUserId("user-1"));
        assertFalse(session.saveCountry("NZ"));
        assertFalse(session.saveSegment("whales"));
        assertEquals(List.of(), CocosJavascriptJavaBridge.evaluated);

        JsAdBridge.initDelayed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        session.setAppId("app-7");
        SdkActivityHandler.getInstance().enabled = false;

        assertTrue(CocosJavascriptJavaBridge.evaluated.containsAll(List.of("(\"user-1\")", "(\"NZ\")", "(\"whales\")", "(\"app-7\")")));
    }
}
