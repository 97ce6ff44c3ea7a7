/*
 * Checks that the app initializer starts Adjust and that the first move to the foreground sends
 * the launch event once. It also checks that events sent by name carry revenue and currency while
 * an unknown name sends nothing, and that the attribution network is stored before the attribution
 * listener runs. Tracked events are read back from Adjust.trackedEvents, and shared Adjust state
 * is reset before each test.
 */
package com.britelix.inmobi.common.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.config.SdkConfig;
import startup.AppInitializer;
import testutil.Fields;

// Event names are hidden strings, so "" at run time: the config maps "" to an event token.
@RunWith(RobolectricTestRunner.class)
public class AdjustSdkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Resets the shared Adjust state first, so events and stored values from an earlier test
        // do not carry over.
        Fields.resetAdjust(app);
    }

    @Test
    public void theInitializerStartsAdjustAndTheFirstForegroundSendsTheLaunchEventOnce() {
        SdkConfig.getInstance().setAdjustToken("app-token");
        // The launch event's name maps to this token through the config extras.
        SdkConfig.getInstance().getExtras().put("", "launch-token");

        AppInitializer.getInstance().init(app);
        // A single foreground start must produce exactly one tracked event.
        ForegroundTracker.getInstance().onStart();

        assertEquals(1, Adjust.trackedEvents.size());
        assertEquals("launch-token", Adjust.trackedEvents.get(0).eventToken);
        // Init also keeps the application in AdjustStore.
        assertEquals(app, AdjustStore.getApplication());
    }

    @Test
    public void revenueGoesWithTheEventAndUnknownNamesSendNothing() {
        Map<String, String> tokens = new HashMap<>();
        tokens.put("", "purchase-token");
        // Setting the tokens directly skips the initializer; clearing trackedEvents drops anything
        // sent by earlier tests.
        AdjustSdk.setExtraParams(tokens);
        Adjust.trackedEvents.clear();

        assertTrue(AdjustSdk.trackRevenueEventByName("", 1.99, "USD"));
        assertTrue(AdjustSdk.trackEvent(""));
        // "unknown" has no token, so trackEvent returns false; the count of 2 below shows nothing
        // was sent for it.
        assertFalse(AdjustSdk.trackEvent("unknown"));

        assertEquals(2, Adjust.trackedEvents.size());
        AdjustEvent paid = Adjust.trackedEvents.get(0);
        assertEquals("purchase-token", paid.eventToken);
        assertEquals(1.99, paid.revenue, 1e-9);
        assertEquals("USD", paid.currency);
        // An event sent without revenue leaves the revenue field null.
        assertNull(Adjust.trackedEvents.get(1).revenue);
    }

    @Test
    public void theAttributionsNetworkIsKeptAndHandedOn() {
        AdjustSdk.init(app, "app-token");
        final String[] kept = new String[1];
        // The listener reads getStoredNetwork, so the captured value shows the network was stored
        // before the listener was called.
        AdjustSdk.setAttributionListener(attribution -> kept[0] = AdjustSdk.getStoredNetwork());
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Video Network";

        Adjust.setAttribution(attribution);
        // Idling the main looper runs the attribution callback, which is delivered through a
        // posted task.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Video Network", kept[0]);
    }
}
