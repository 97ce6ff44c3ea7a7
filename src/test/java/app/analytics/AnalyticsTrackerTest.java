package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.britelix.inmobi.common.adjust.AdjustSdk;
import com.britelix.inmobi.sdk.ads.AdState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.miterix.fyber.display.MediationSdk;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util3.AppHelper;
import sdk.config.SdkConfig;
import startup.AppInitializer;
import testutil.Fields;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() throws Exception {
        AdState.init(app);
        Fields.resetAdjust(app);
        Fields.nameKeys(AnalyticsTracker.class, "keyPrefix", "timeKey", "weeklyTimeKey", "installTimeKey",
                "revenueKey", "dailyRevenueKey", "weeklyRevenueKey", "notified9Key", "notifiedKey", "counterKey");
    }

    // A purchase's revenue: a Firebase event each time, the 9-or-more milestone once, and the week's revenue
    // passed on to Adjust under the token its (hidden, "") event name maps to. The currency is hidden too, so
    // Adjust gets the event without an amount.
    @Test
    public void purchaseRevenueReachesFirebaseAndAdjustWithItsMilestoneOnce() throws Exception {
        AppInitializer.getInstance().init(app);
        AdjustSdk.setExtraParams(new HashMap<>(Collections.singletonMap("", "revenue-token")));
        Adjust.trackedEvents.clear();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        firebase.names.clear();

        AnalyticsTracker.getInstance().logRevenue("", 9.5);
        AnalyticsTracker.getInstance().logRevenue("", 9.5);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, firebase.names.size());
        assertEquals(2, Adjust.trackedEvents.size());
        assertEquals("revenue-token", Adjust.trackedEvents.get(1).eventToken);
    }

    // The start hands on the config map's revenue thresholds; an ad revenue report that passes them sends an event
    // for each (the five thresholds are read under one hidden key, "", so all are 1.5).
    @Test
    public void adRevenuePastTheConfiguredThresholdsSendsTheirEvents() throws Exception {
        SdkConfig.getInstance().getExtras().put("revenueThresholds", "{\"\":1.5}");
        AppInitializer.getInstance().init(app);
        SdkConfig.getInstance().getExtras().clear();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        firebase.names.clear();

        MediationSdk.notifyListener("{\"\":1}");
        int belowThresholds = firebase.names.size();
        MediationSdk.notifyListener("{\"\":1}");
        assertEquals(2 * belowThresholds + 5, firebase.names.size());
    }

    // A purchase that comes first on a new day rolls only its own day: the ad revenue's total still starts again.
    @Test
    public void aPurchaseOnANewDayLeavesTheAdRevenueDayToRollOnItsOwn() throws Exception {
        SdkConfig.getInstance().getExtras().put("revenueThresholds", "{\"\":1.5}");
        AppInitializer.getInstance().init(app);
        SdkConfig.getInstance().getExtras().clear();
        AppHelper.saveLong(app, "timeKey", System.currentTimeMillis() - 25 * 3600_000L);
        AppHelper.saveFloat(app, "revenueKey", 1f);

        AnalyticsTracker.getInstance().logRevenue("", 0.5);
        MediationSdk.notifyListener("{\"\":1}");
        assertEquals(1f, AppHelper.getFloatPref(app, "revenueKey", 0f), 0f);
    }
}
