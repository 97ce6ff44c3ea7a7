package app.ads.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.britelix.inmobi.sdk.ads.AdState;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.SdkCallbacks;
import testutil.Fields;

@RunWith(RobolectricTestRunner.class)
public class SdkSessionManagerTest {

    // The game takes nothing before its script enables the SDK; what it refused is handed over when the session
    // starts. (The hidden function names are "", so each call reaches the script as "(value)"; the connectivity
    // service's name is hidden too, so the consent check finds it registered under "".)
    @Test
    public void valuesTheGameRefusedAreReplayedWhenTheSessionStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdState.init(app);
        Fields.resetAdjust(app);
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        SdkSessionManager session = SdkSessionManager.getInstance();
        session.setDelegate(new SdkCallbacks());
        SdkActivityHandler.getInstance().enabled = false;
        CocosJavascriptJavaBridge.evaluated.clear();

        assertFalse(session.saveUserId("user-1"));
        assertFalse(session.saveCountry("NZ"));
        assertEquals(List.of(), CocosJavascriptJavaBridge.evaluated);

        SdkActivityHandler.getInstance().enabled = true;
        SdkActivityHandler.getInstance().attached = true;
        session.startSession();
        SdkActivityHandler.getInstance().enabled = false;
        SdkActivityHandler.getInstance().attached = false;

        assertTrue(CocosJavascriptJavaBridge.evaluated.containsAll(List.of("(\"user-1\")", "(\"NZ\")")));
    }
}
