package app.tracking;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.britelix.inmobi.sdk.ads.AdState;
import com.facebook.appevents.AppEventsLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util3.AppHelper;
import testutil.Fields;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    // An ad revenue report (its hidden keys are "") reaches Facebook; the first day only adds to the buckets, and on
    // the second day the first day's bucket goes out once.
    @Test
    public void adRevenueReachesFacebookAndTheFirstDaysBucketGoesOutOnceOnDayTwo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdState.init(app);
        Fields.nameKeys(EventTracker.class, "flagKeyOne", "flagKeyTwo", "flagKeyThree", "timestampKey",
                "bucketKeyOne", "bucketKeyTwo", "bucketKeyThree", "bucketKeyZero");
        // The hidden launch-count key is "", where the other layers keep their values: the count starts unset.
        Fields.resetAdjust(app);
        AppEventsLogger facebook = AdState.getAppEventsLogger();
        EventTracker tracker = EventTracker.getInstance();

        tracker.trackJsonRevenue("{\"\":0.5}");
        tracker.trackJsonRevenue("{\"\":0.5}");
        assertEquals(2, facebook.names.size());
        assertEquals(7.85 * 0.5, facebook.values.get(0), 1e-6);

        AppHelper.saveLong(app, "timestampKey", System.currentTimeMillis() - 30 * 3600_000L);
        tracker.trackJsonRevenue("{\"\":0.5}");
        tracker.trackJsonRevenue("{\"\":0.5}");
        assertEquals(5, facebook.names.size());
        assertEquals(7.85 * 1.0, facebook.values.get(3), 1e-6);
    }

    // A debuggable build sends each ad revenue to Facebook at once and keeps nothing for the day buckets.
    @Test
    public void aDebuggableBuildSendsAdRevenueAtOnceAndKeepsNoBuckets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AdState.init(app);
        Fields.nameKeys(EventTracker.class, "flagKeyOne", "flagKeyTwo", "flagKeyThree", "timestampKey",
                "bucketKeyOne", "bucketKeyTwo", "bucketKeyThree", "bucketKeyZero");
        Fields.resetAdjust(app);

        AppEventsLogger facebook = AdState.getAppEventsLogger();
        EventTracker.getInstance().trackJsonRevenue("{\"\":0.5}");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        AdState.init(app);

        assertEquals(1, facebook.values.size());
        assertEquals(7.85 * 0.5, facebook.values.get(0), 1e-6);
        assertEquals(0f, AppHelper.getFloatPref(app, "bucketKeyOne", 0f), 0f);
    }
}
