package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.britelix.inmobi.common.log.Logger;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.service.SDKWrapper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ads2.BillingManager;
import app.ads.display.JsAdBridge;
import app.ads.display.SdkActivityHandler;
import app.delivery.SubscriptionResponse;
import testutil.Fields;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshGameApplication.class)
public class GameActivityTest {

    @Test
    public void theAppStartsBehindItsPackageCheckAndTheActivityHandsItsWholeLifecycleOn() {
        // No configured token equals the package id, and no valid ad config ships: both start checks show their
        // message and post the app's exit, 5 s on (the test ends before).
        assertTrue(ShadowToast.showedToast("com.belbevan.discuss.numbers.east"));
        assertEquals(2, ShadowToast.shownToastCount());

        SDKWrapper.shared().calls.clear();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SdkActivityHandler.getInstance().attached);
        assertTrue(Adjust.resumed);

        game.pause().stop();
        assertTrue(!Adjust.resumed);
        game.restart().resume();
        game.get().onActivityResult(1, 0, null);
        game.get().onRequestPermissionsResult(2, new String[]{"android.permission.CAMERA"}, new int[]{0});
        game.configurationChange(new Configuration());
        game.get().onLowMemory();
        Bundle state = new Bundle();
        game.saveInstanceState(state);
        game.get().onBackPressed();
        game.pause().stop().destroy();

        assertEquals(List.of("init", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onActivityResult", "onConfigurationChanged", "onLowMemory", "onSaveInstanceState", "onBackPressed",
                "onPause", "onStop", "onDestroy"), SDKWrapper.shared().calls);
        assertTrue(!SdkActivityHandler.getInstance().attached);
    }

    // A cold start's message waits until the script enables the SDK; a new intent's then reaches the game at once.
    // (The consent check finds the connectivity service under its hidden name, "", and reads the stored network under
    // the hidden preference key "", where the start has kept a number: the test clears it.)
    @Test
    public void aLaunchMessageIsKeptUntilTheScriptEnablesTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        SdkActivityHandler.getInstance().enabled = false;
        CocosJavascriptJavaBridge.evaluated.clear();
        Intent launch = new Intent().putExtra("", "bonus-7");
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, launch).setup();
        assertFalse(CocosJavascriptJavaBridge.evaluated.contains("(\"bonus-7\")"));

        Fields.resetAdjust(app);
        JsAdBridge.initDelayed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        game.newIntent(new Intent().putExtra("", "bonus-8"));
        SdkActivityHandler.getInstance().enabled = false;

        assertTrue(CocosJavascriptJavaBridge.evaluated.contains("(\"bonus-7\")"));
        assertTrue(CocosJavascriptJavaBridge.evaluated.contains("(\"bonus-8\")"));
    }

    // Each resume drops the subscriptions that have run out. The pushes' route names are hidden (""), so no push
    // can list one: the test puts them where the subscription push keeps them.
    @Test
    @SuppressWarnings("unchecked")
    public void theResumeDropsExpiredSubscriptions() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        Field field = BillingManager.class.getDeclaredField("activeItems");
        field.setAccessible(true);
        List<SubscriptionResponse.Item> active = (List<SubscriptionResponse.Item>) field.get(BillingManager.getInstance());
        SubscriptionResponse.Item expired = new SubscriptionResponse.Item();
        expired.expiresAt = System.currentTimeMillis() - 1;
        SubscriptionResponse.Item running = new SubscriptionResponse.Item();
        running.expiresAt = System.currentTimeMillis() + 3600_000L;
        active.addAll(List.of(expired, running));

        game.pause().resume();
        assertEquals(List.of(running), active);
        active.clear();
    }

    // A purchase that no billing flow reported is found in the history that the store queries on resume. A return
    // from the background makes a new store client, which the resume finds not yet connected: once it connects, it
    // queries the history itself.
    @Test
    public void theResumeHandlesAPurchaseThatNoFlowReportedAlsoOnAReturnFromTheBackground() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.8\",\"productId\":\"gems\",\"purchaseToken\":\"t8\"}", "sig");
        BillingClient.purchases.add(purchase);
        game.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(purchase.m());

        Purchase held = new Purchase("{\"orderId\":\"GPA.9\",\"productId\":\"gems\",\"purchaseToken\":\"t9\"}", "sig");
        BillingClient.purchases.add(held);
        game.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        BillingClient.purchases.clear();
        assertTrue(held.m());
    }

    // The script's numbered events wait in AdConfigManager until the game pauses, then reach the event log.
    @Test
    public void theScriptsRecordedEventsReachTheEventLogWhenTheGamePauses() {
        Logger.setEnabled(true);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        JsAdBridge.setTagValue(5, "boss");
        JsAdBridge.setEventParams(6, "{\"stage\":\"3\"}");
        JsAdBridge.setTrackingData(7, "token", "secret");
        assertFalse(logged("\"name\":\"5\""));

        game.pause();
        assertTrue(logged("\"name\":\"5\",\"params\":{\"value\":\"boss\"}"));
        assertTrue(logged("\"name\":\"6\",\"params\":{\"stage\":\"3\"}"));
        assertTrue(logged("\"name\":\"7\",\"params\":{\"\":\"secret\"}"));
    }

    private static boolean logged(String part) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(part));
    }
}
