/*
 * Drives the two app-open ad singletons through the mediation SDK's static hooks and records each
 * listener callback as a word in one list. The SDK is started with a config map and the main
 * activity, and one recorder is wired into both AppOpenAdManager and AppOpenRevenueManager. The
 * test then checks two cases. After the activity is cleared, showAd gives no callback at all.
 * After onStart, each manager shows an ad that gives displayed then hidden. The main looper is
 * idled after each step so posted work runs before the asserts.
 */
package app.ads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.miterix.fyber.display.MediationSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads3.AdUnitEventListener;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest {

    /**
     * Callback words in arrival order. The asserts compare the whole list, so both the order and
     * the count of entries matter.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * One listener serves both managers and drops the id, so the log cannot tell which manager
     * fired an entry.
     */
    private final AdUnitEventListener recorder = new AdUnitEventListener() {
        public void onRewarded(String id) { events.add("rewarded"); }
        public void onLoadFailed(String id) { events.add("failed"); }
        public void onLoaded(String id) { events.add("loaded"); }
        public void onClicked(String id) { events.add("clicked"); }
        public void onDisplayed(String id) { events.add("displayed"); }
        public void onHidden(String id) { events.add("hidden"); }
    };

    @Test
    public void appOpenAdsLoadThroughTheMediationHooksAndShowOnlyOverAnActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationSdk.initWithConfig(app, Map.of("", "open-1"));
        MediationSdk.initMediation(activity);
        // Idling here, and again after onDestroy, lets work the SDK posted run before the
        // listeners are set and before the first show.
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenAdManager.getInstance().setListener(recorder);
        AppOpenRevenueManager.getInstance().setListener(recorder);
        MediationSdk.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();

        AppOpenAdManager.getInstance().clearActivity(activity);
        AppOpenAdManager.getInstance().showAd();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty log proves that showing with no activity fired neither displayed nor failed.
        assertTrue(events.isEmpty());

        MediationSdk.onStart(activity);
        assertTrue(AppOpenRevenueManager.getInstance().isAdReady());
        AppOpenAdManager.getInstance().showAd();
        AppOpenRevenueManager.getInstance().showAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Two shows of displayed then hidden make four entries. No loaded entry is expected after
        // the listeners were set.
        assertEquals(List.of("displayed", "hidden", "displayed", "hidden"), events);
        // The manager reports ready again after its ad was hidden.
        assertTrue(AppOpenAdManager.getInstance().isAdReady());
    }
}
