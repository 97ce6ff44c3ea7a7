package ads4;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.britelix.inmobi.common.adjust.AdjustSdk;
import com.britelix.inmobi.sdk.ads.AdState;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util3.AppHelper;
import testutil.Fields;

@RunWith(RobolectricTestRunner.class)
public class MilestoneTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MilestoneTracker tracker = MilestoneTracker.getInstance();
    private FirebaseAnalytics firebase;

    @Before
    public void setUp() throws Exception {
        Fields.resetAdjust(app);
        Fields.nameKeys(MilestoneTracker.class, "firstRunTimeKey", "launchCountKey", "lastDayKey", "eventCountKey",
                "milestonesSentKey", "sessionCountKey");
        AdState.init(app);
        AdjustSdk.setExtraParams(new HashMap<>(Collections.singletonMap("", "launch-token")));
        Adjust.trackedEvents.clear();
        firebase = FirebaseAnalytics.getInstance(app);
        firebase.names.clear();
    }

    // Day one, eight launches: milestones 3 and 5 go to Firebase and Adjust, every launch from the fifth on
    // sends Adjust's launch-count events, and the eighth session goes to Facebook.
    @Test
    public void launchesOnTheFirstDayReachFirebaseAdjustAndFacebook() {
        // The hidden score key is "", where the Adjust layer keeps its token map: the score starts unset.
        app.getSharedPreferences(app.getPackageName(), 0).edit().remove("").commit();
        for (int i = 0; i < 8; i++) {
            tracker.recordSession();
        }

        assertEquals(2, firebase.names.size());
        assertEquals(7, Adjust.trackedEvents.size());
        AppEventsLogger facebook = AdState.getAppEventsLogger();
        assertEquals(1, facebook.names.size());
    }

    // On the next day the sessions counted on the first day send the retention milestones, once.
    @Test
    public void theRetentionMilestonesGoOutOnceOnTheSecondDay() {
        AppHelper.saveLong(app, "firstRunTimeKey", System.currentTimeMillis() - 25 * 3600_000L);
        AppHelper.saveInt(app, "eventCountKey", 5);
        tracker.initAnalytics();

        tracker.onLaunch();
        tracker.onLaunch();

        assertEquals(2, firebase.names.size());
    }
}
