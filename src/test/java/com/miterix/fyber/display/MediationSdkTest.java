/*
 * Checks that MediationSdk, configured with one ad unit, initializes AppLovin and sets the user
 * identifier only after a device id is stored, picking it up within two seconds of looper time.
 * After that, the interstitial manager must have an ad ready for "menu".
 */
package com.miterix.fyber.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.britelix.inmobi.common.log.Prefs;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads3.InterstitialManager;

@RunWith(RobolectricTestRunner.class)
public class MediationSdkTest {

    @Test
    public void configuredUnitsLoadAndTheSdkStartsWithTheDeviceIdOnceThereIsOne() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The hidden config keys are all "" at run time, so one entry configures every ad unit.
        MediationSdk.initWithConfig(app, Map.of("", "unit-1"));
        // An empty device id is stored first, so the SDK starts with no identifier to apply.
        Prefs.setString(app, "", "");

        MediationSdk.initMediation(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppLovinSdk.getInstance(app).isInitialized());
        assertNotEquals("device-1", AppLovinSdk.getInstance(app).getUserIdentifier());

        Prefs.setString(app, "", "device-1");
        // Moving the looper on by two seconds runs the delayed work that reads the stored id and
        // applies it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("device-1", AppLovinSdk.getInstance(app).getUserIdentifier());

        InterstitialManager.getInstance().preload(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The preload runs on the main looper, so it is idled before readiness is checked.
        assertTrue(InterstitialManager.getInstance().isReady("menu"));
    }
}
