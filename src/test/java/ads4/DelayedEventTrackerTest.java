/*
 * Checks that DelayedEventTracker sends its day-two events to Firebase and to Adjust only once the
 * saved install time lies more than a day back. It also checks that each goes out once, however
 * often sendDelayedEvents runs.
 */
package ads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.britelix.inmobi.common.adjust.AdjustSdk;
import com.britelix.inmobi.sdk.ads.AdState;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util3.AppHelper;
import testutil.Fields;

@RunWith(RobolectricTestRunner.class)
public class DelayedEventTrackerTest {

    @Test
    public void theDayTwoEventsGoOutOnceOnDayTwoAndNotOnTheFirstDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Fields.resetAdjust(app);
        // After this call the test writes the install time under the name installTimeKey and
        // expects the tracker to read it from there.
        Fields.nameKeys(DelayedEventTracker.class, "firebaseFlagKey", "adjustFlagKey", "installTimeKey");
        AdState.init(app);
        // The token in this map is the one the single Adjust event must carry, as asserted at the
        // end.
        AdjustSdk.setExtraParams(new HashMap<>(Collections.singletonMap("", "day2-token")));
        Adjust.trackedEvents.clear();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        firebase.names.clear();
        DelayedEventTracker tracker = DelayedEventTracker.getInstance();
        tracker.initFirebase();

        // Without an install time more than a day back, a call sends nothing to either service.
        tracker.sendDelayedEvents();
        assertTrue(firebase.names.isEmpty());
        assertTrue(Adjust.trackedEvents.isEmpty());

        // Thirty hours back puts the install past the 24-hour mark. Two calls must then give
        // exactly one event per service, so the tracker has to remember between calls that it
        // already sent them.
        AppHelper.saveLong(app, "installTimeKey", System.currentTimeMillis() - 30 * 3600_000L);
        tracker.sendDelayedEvents();
        tracker.sendDelayedEvents();

        assertEquals(1, firebase.names.size());
        assertEquals(1, Adjust.trackedEvents.size());
        assertEquals("day2-token", Adjust.trackedEvents.get(0).eventToken);
    }
}
