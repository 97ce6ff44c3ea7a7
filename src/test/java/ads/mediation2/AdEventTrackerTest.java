/*
 * Shows an interstitial through InterstitialAdManager after the full app start and counts what
 * reaches each sink. The first show gives one Adjust ad revenue entry, three log lines tagged with
 * the ad unit and three analytics events. A second show under a different user id adds three more
 * log lines but no Adjust revenue. adEventsOf counts the log lines through Robolectric's
 * ShadowLog.
 */
package ads.mediation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.common.log.Logger;
import com.britelix.inmobi.sdk.ads.AdState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.miterix.fyber.display.MediationSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ads3.InterstitialAdManager;
import startup.AppInitializer;
import testutil.Fields;

@RunWith(RobolectricTestRunner.class)
public class AdEventTrackerTest {

    @Test
    public void aShownAdsEventsReachTheLogAdjustAndTheAnalyticsListenerWhileNoOtherUserIsSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdState.init(app);
        Fields.resetAdjust(app);
        // Logging is enabled before EventLog.init, so the ad events are written where ShadowLog
        // can capture them.
        Logger.setEnabled(true);
        EventLog.init(app);
        AppInitializer.getInstance().init(app);
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Events recorded during start-up are cleared, so the counts below cover only the shows.
        firebase.names.clear();
        Adjust.trackedAdRevenues.clear();
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        // setAdUnitIdWithoutLoad returns the manager, so the load is chained on the same instance.
        ads.setAdUnitIdWithoutLoad("inter-9").load(activity);
        shadowOf(Looper.getMainLooper()).idle();

        ads.showAd(activity, "menu");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Adjust.trackedAdRevenues.size());
        assertEquals("inter-9", Adjust.trackedAdRevenues.get(0).adRevenueUnit);
        assertEquals(3, adEventsOf("inter-9"));
        // Displayed, revenue paid and hidden each hand their revenue report to the analytics tracker.
        assertEquals(3, firebase.names.size());

        // Another user id is set for the second show only and then cleared again, so later code
        // sees no user.
        MediationSdk.setUserId("other-user");
        ads.showAd(activity, "menu");
        shadowOf(Looper.getMainLooper()).idle();
        MediationSdk.setUserId("");
        assertEquals(1, Adjust.trackedAdRevenues.size());
        // 3 lines from the first show plus 3 from the second give 6, while Adjust revenue stays at
        // 1.
        assertEquals(6, adEventsOf("inter-9"));
    }

    private static int adEventsOf(String adUnit) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches the JSON fragment "sub":"<unit>", so each log line counts at most once.
            count += item.msg.contains("\"sub\":\"" + adUnit + "\"") ? 1 : 0;
        }
        return count;
    }
}
