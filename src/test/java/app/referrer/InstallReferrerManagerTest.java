/*
 * Runs InstallReferrerManager's connection twice; InstallReferrerClient's static details field
 * sets what the store returns. With no details the saved referrer stays empty. With details, their
 * referrer string is saved. Across both starts exactly one Firebase event is logged. The main
 * looper is idled after each start so the connection's result is handled before the checks.
 */
package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.britelix.inmobi.sdk.ads.AdState;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Fields;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerManagerTest {

    @Test
    public void theStoresReferrerIsReportedAndKeptButOnlyWhenTheStoreHasOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdState.init(app);
        Fields.resetAdjust(app);
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        firebase.names.clear();
        InstallReferrerManager referrers = InstallReferrerManager.getInstance();

        // No details: the store has no referrer to give.
        InstallReferrerClient.details = null;
        referrers.startConnection(app);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was saved, so the saved referrer reads as empty.
        assertEquals("", referrers.getSavedReferrer());

        InstallReferrerClient.details = new ReferrerDetails("utm_source=friend&utm_campaign=launch", 1700000000L, 0L);
        referrers.startConnection(app);
        shadowOf(Looper.getMainLooper()).idle();
        // Reset at once so later tests start with no referrer.
        InstallReferrerClient.details = null;
        assertEquals("utm_source=friend&utm_campaign=launch", referrers.getSavedReferrer());
        // One event in total over both connections.
        assertEquals(1, firebase.names.size());
    }
}
