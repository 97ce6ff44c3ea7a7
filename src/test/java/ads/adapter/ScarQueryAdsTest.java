/*
 * Drives the SCAR adapters end to end on Robolectric. Query info is collected into a SignalStore
 * under a DispatchGroup, and an InterstitialAdapter built from the stored QueryInfo is then loaded
 * and shown. The other tests cover the error path for a missing query, an ad that is not loaded
 * and an absent placement, and the rewarded load, reward and close cycle. Listener callbacks are
 * appended to events and host errors to errors, so each test asserts on the exact order.
 */
package ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.scar.adapter.common.DispatchGroup;
import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.listener.QueryAdInfo;
import app.ads.query.QueryInfoSignalProvider;
import signals.SignalResult;
import signals.SignalStore;

// J20: Google Mobile Ads through SCAR query info, as a SCAR host drives it, with the GMA and SCAR stand-ins.
@RunWith(RobolectricTestRunner.class)
public class ScarQueryAdsTest {

    /**
     * Each test gets a fresh list, because JUnit creates a new test instance per method.
     */
    private final List<String> events = new ArrayList<>();
    private final List<GMAAdsError> errors = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its placement id matches the one collected for in the first test, so the adapter finds that
     * query.
     */
    private final QueryAdInfo info = new QueryAdInfo("ad-string", "unit-1");

    private final IScarInterstitialAdListenerWrapper interstitialListener = new IScarInterstitialAdListenerWrapper() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailedToLoad(int code, String message) { events.add("failed"); }
        public void onAdOpened() { events.add("opened"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdLeftApplication() { events.add("left"); }
        public void onAdClosed() { events.add("closed"); }
    };

    /**
     * Runs the tasks posted to the main looper, so asynchronous load and show callbacks have fired
     * before the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queryIsCollectedThenItsInterstitialLoadsAndShows() {
        DispatchGroup group = new DispatchGroup();
        SignalResult result = new SignalResult();
        SignalStore<QueryInfo> store = new SignalStore<>();
        // The group is entered before collection, so notify runs only once the provider has left
        // it.
        group.enter();
        new QueryInfoSignalProvider(store).collectSignal(app, "unit-1", true, group, result);
        group.notify(() -> events.add("signals"));
        idle();
        // The collected signal is keyed by the placement id that was passed to collectSignal.
        assertEquals(Map.of("unit-1", ""), result.signals);

        // Uses the QueryInfo that the provider saved in the store for unit-1.
        InterstitialAdapter ad = new InterstitialAdapter(app, store.get("unit-1"), info, errors::add, interstitialListener);
        ad.load(() -> events.add("load callback"));
        idle();
        ad.show(null);
        idle();
        // The group's notify fires before the ad's own callbacks, and the load callback runs after
        // onAdLoaded.
        assertEquals(List.of("signals", "loaded", "load callback", "opened", "closed"), events);
        assertEquals(List.of(), errors);
    }

    @Test
    public void withoutQueryOrLoadOrPlacementTheHostIsToldTheError() {
        // A null QueryInfo: load reports a query-not-found error and show, on the unloaded ad,
        // reports a not-loaded error.
        InterstitialAdapter ad = new InterstitialAdapter(app, null, info, errors::add, interstitialListener);
        ad.load(() -> events.add("load callback"));
        ad.show(null);
        idle();
        // Only the kinds are compared, since each factory call builds a new error object.
        assertEquals(List.of(GMAAdsError.QueryNotFoundError(info).kind, GMAAdsError.AdNotLoadedError(info).kind), List.of(errors.get(0).kind, errors.get(1).kind));
        // Neither failure reaches the interstitial listener.
        assertEquals(List.of(), events);

        DispatchGroup group = new DispatchGroup();
        SignalResult result = new SignalResult();
        group.enter();
        // With no placement the provider sets result.error and still leaves the group.
        new QueryInfoSignalProvider(new SignalStore<>()).collectSignalWithoutPlacement(app, false, group, result);
        group.notify(() -> events.add("signals"));
        assertNotNull(result.error);
        // There is no idle before this assert, so notify must already have run synchronously.
        assertEquals(List.of("signals"), events);
    }

    @Test
    public void rewardedAdapterHandsTheRewardedCycleToTheHost() {
        RewardedAd rewarded = new RewardedAd(app, "unit-2");
        RewardedAdapter adapter = new RewardedAdapter(rewarded, new IScarRewardedAdListenerWrapper() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailedToLoad(int code, String message) { events.add("failed"); }
            public void onAdOpened() { events.add("opened"); }
            public void onUserEarnedReward() { events.add("rewarded"); }
            public void onAdFailedToShow(int code, String message) { events.add("failed to show"); }
            public void onAdClosed() { events.add("closed"); }
        });
        adapter.setCallback(() -> events.add("load callback"));
        // The RewardedAd is loaded directly with the adapter's load callback, the way a host would
        // pass it.
        rewarded.loadAd(new AdRequest.Builder().build(), adapter.getLoadCallback());
        idle();
        rewarded.show(null, adapter.getRewardCallback());
        idle();
        // The reward is reported between opened and closed.
        assertEquals(List.of("loaded", "load callback", "opened", "rewarded", "closed"), events);
    }
}
