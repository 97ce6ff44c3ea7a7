/*
 * Drives the script-facing static bridge under Robolectric and checks what comes back: answers
 * recorded in the engine's callback list, strings evaluated into the Cocos bridge, names logged to
 * Firebase Analytics, and popup windows shown and dismissed. setUp runs before each test and
 * resets the shared singletons: ad state, the activity handler's current activity and the recorded
 * callbacks. Because of that reset, each test reads its answers from index 0. Work that the bridge
 * posts to the main thread only takes effect once the main looper is idled, so tests idle it
 * before asserting on popups or events.
 */
package app.ads.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.PopupWindow;

import com.britelix.inmobi.sdk.ads.AdState;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ExportJavaFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.AnalyticsTracker;
import app.sdk.SdkCallbacks;
import sdk.config.SdkConfig;
import testutil.Fields;

// The game script's static calls, each reaching its target; answers come back through the engine's callback class.
// Hidden names are "" at run time: the script's config JSON uses "" keys, and the consent check finds the
// connectivity service registered under "".
@RunWith(RobolectricTestRunner.class)
public class JsAdBridgeTest {
    /**
     * A one-placement config in the script's JSON shape. Its innermost value "7" is the placement
     * id that showBannerAd and removeAd later pass, so the three must match.
     */
    private static final String POPUP_CONFIG = "{\"\":{\"\":[{\"\":\"7\"}]}}";

    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AdState.init(app);
        Fields.resetAdjust(app);
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // setup() takes the activity through its lifecycle and the bridge reads it as the
        // handler's current activity, so popups have a live window to show in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkActivityHandler.getInstance().currentActivity = activity;
        // The callback list is static and shared by all tests; clearing it lets every test index
        // its answers from 0.
        ExportJavaFunction.callbacks.clear();
    }

    @Test
    public void theScriptsQuestionsAreAnsweredThroughTheEngine() {
        // Each call takes a request id first; the engine's recorded entry holds that id at [0] and
        // the answer at [2], as the assertions read them.
        JsAdBridge.callbackLocale("locale?");
        JsAdBridge.callbackTimestamp("time?");
        JsAdBridge.callbackHasAd("ad?", "rewarded");
        JsAdBridge.callbackIsEnabled("enabled?");

        List<Object> asked = new ArrayList<>();
        for (Object[] answer : ExportJavaFunction.callbacks) {
            asked.add(answer[0]);
        }
        // The order matches the call order with no looper idling, so these answers are delivered
        // synchronously.
        assertEquals(List.of("locale?", "time?", "ad?", "enabled?"), asked);
        assertEquals(JsAdBridge.getLocale(), ExportJavaFunction.callbacks.get(0)[2]);
        // No ad is loaded for "rewarded" here, so the has-ad answer is false.
        assertEquals(false, ExportJavaFunction.callbacks.get(2)[2]);
    }

    @Test
    public void startingTheScriptEnablesTheSdkAndHandsTheGameWhatItRefusedAndItsKey() {
        SdkSessionManager session = SdkSessionManager.getInstance();
        session.setDelegate(new SdkCallbacks());
        // The handler starts not enabled but attached, so saveUserId is refused; both flags are
        // set back after the start so later tests are not affected.
        SdkActivityHandler.getInstance().enabled = false;
        SdkActivityHandler.getInstance().attached = true;
        CocosJavascriptJavaBridge.evaluated.clear();
        // The session refuses the id (false) before the script enables the SDK; initWithKey is
        // then expected to hand this refused value over.
        assertFalse(session.saveUserId("player-9"));

        JsAdBridge.initWithKey("", "", "", "land-key");
        // Advance 10 ms so that work posted by the start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        SdkActivityHandler.getInstance().enabled = false;
        SdkActivityHandler.getInstance().attached = false;

        // Each handed-over value reaches the script as a call string of the form ("value").
        assertTrue(CocosJavascriptJavaBridge.evaluated.contains("(\"player-9\")"));
        assertTrue(CocosJavascriptJavaBridge.evaluated.contains("(\"land-key\")"));
    }

    @Test
    public void eventCallsReachTheAnalyticsTheyName() {
        AnalyticsTracker.getInstance().init();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        firebase.names.clear();

        JsAdBridge.sendEvent("level_up");
        JsAdBridge.sendEventPair("coins", "50");
        JsAdBridge.dispatchEvent(2, "boss", "{\"stage\":\"3\"}");
        // dispatchEvent logs "boss" at once, while the other two calls post their logging and run
        // only here, which is why "boss" comes first in the expected list.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("boss", "level_up", "coins"), firebase.names); // the first two are posted
    }

    @Test
    public void aCrossPromotionLoadedByTheScriptShowsAtItsPlaceAndIsRemoved() {
        JsAdBridge.loadAdById(POPUP_CONFIG);
        // The four numbers give the popup's place and size on screen.
        JsAdBridge.showBannerAd("7", 30, 40, 200, 100);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's latest popup window is the one this test just showed.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        // The dismissal is posted, so the popup stops showing only after the looper idles.
        JsAdBridge.removeAd("7");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    // A load waits for the configured interval (seconds, the config's score) since the last ad was shown.
    @Test
    public void aLoadWithinTheIntervalIsHeldBack() {
        // With 1e12 seconds the interval can never pass, so the first load is held back; removing
        // the key afterwards lets the second load through and keeps it from later tests.
        SdkConfig.getInstance().getExtras().put("score", "1e12");
        JsAdBridge.tryLoadAd("{\"\":{\"\":[{\"\":\"8\"}]}}");
        JsAdBridge.showBannerAd("8", 0, 0, 100, 100);
        shadowOf(Looper.getMainLooper()).idle();
        SdkConfig.getInstance().getExtras().remove("score");
        PopupWindow held = shadowOf(app).getLatestPopupWindow();
        // A held load may leave no popup at all or one that is not showing; either passes.
        assertTrue(held == null || !held.isShowing());

        JsAdBridge.tryLoadAd("{\"\":{\"\":[{\"\":\"8\"}]}}");
        JsAdBridge.showBannerAd("8", 0, 0, 100, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    // Once the ad SDKs have started, the script's prepare starts while no ad is on screen.
    @Test
    public void adsArePreparedWhileNoAdShows() {
        ads.AdManager.getInstance().startSdks(app);
        assertFalse(JsAdBridge.isAdShowing());
        assertTrue(JsAdBridge.prepareAds());
    }

    @Test
    public void theLauncherShowsOnlyAPlacementThatHasAnAd() {
        // No ad is loaded for "shop", so tryShow returns false.
        assertFalse(AdLauncher.tryShow(activity, "shop"));
    }

    // The bridge's refresh, readiness and dismiss meet in the popup registry: a loaded popup reads as ready.
    @Test
    public void aShowingCrossPromotionReadsAsReadyAndIsRemoved() {
        JsAdBridge.loadAdById("{\"\":{\"\":[{\"\":\"91\"}]}}");
        JsAdBridge.showBannerAd("91", 0, 0, 100, 100);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        // This answer is recorded at callbacks index 0 and dismissAd's at index 1; both are
        // asserted true at the end.
        JsAdBridge.callbackHasAd("has?", "91");
        assertTrue(JsAdBridge.isAdReady("91"));
        JsAdBridge.dismissAd("hide?", "91");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        // Even after dismissal, removeAdIfReady returns true for "91".
        assertTrue(JsAdBridge.removeAdIfReady("91"));
        assertEquals(true, ExportJavaFunction.callbacks.get(0)[2]);
        assertEquals(true, ExportJavaFunction.callbacks.get(1)[2]);
    }
}
