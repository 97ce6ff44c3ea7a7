/*
 * Exercises the Bigo ad paths under Robolectric: BigoAdManager's reward and interstitial slots,
 * the standalone InterstitialManager and RewardedAdLoader, and the reward-video, splash and
 * interstitial adapters. Each listener appends a string to the shared events list, so a test can
 * assert the exact order of callbacks after idling the main looper, where loads and shows run.
 * setUp turns the network on and clears AdBid's recorded reports and next price, which are static
 * and would otherwise carry over between tests. online toggles connectivity so a test can check
 * that nothing loads while offline.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.britelix.inmobi.sdk.ads.AdState;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import adunit.NativeAdListener;
import adunit.NativeAdUnit;
import app.ads.interstitial.InterstitialAdapter;
import app.ads.mediation.BigoRewardVideoAdapter;
import app.ads.reward.RewardVideoAdapter;
import app.ads2.AdLoadCallback;
import app.ads2.TimedAdBase;
import app.ads2.TimedAdListener;
import app.ads2.TimedInterstitialAdBase;
import app.ads2.TimedInterstitialListener;
import app.splash.SplashAdAdapter;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

// J18: Bigo ads from BigoAdManager's and the adapters' public calls, with the Bigo stand-in underneath. The
// connectivity service's name is hidden ("" at run time), so the network guard finds it registered under "".
@RunWith(RobolectricTestRunner.class)
public class BigoAdsTest {

    /**
     * Both listeners below add to this list in callback order; JUnit builds a new test instance
     * for each test, so every test starts with it empty.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    /**
     * The real active network, captured on the first online call and kept so that online(true) can
     * restore it after online(false) has cleared it.
     */
    private NetworkInfo network;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdState.init(app);
        online(true);
        AdBid.reports.clear();
        AdBid.nextPrice = 0;
    }

    private void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only on the first call: capture the network while it is still active and register the
        // same manager for the guard's lookup.
        if (network == null) {
            network = cm.getActiveNetworkInfo();
            shadowOf(app).setSystemService("", cm);
        }
        // A null active network is how offline is presented to the code under test.
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    private static void idle() {
        // Runs only tasks already due on the main looper; delayed tasks such as timeouts need
        // idleFor to advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records bare callback names; a failure during showing arrives as "ad error", kept apart from
     * "error".
     */
    private final RewardAdListener<Object> managerListener = new RewardAdListener<Object>() {
        public void onAdLoaded(Object ad) { events.add("loaded"); }
        public void onError(AdError error) { events.add("error"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdImpression() { events.add("impression"); }
        public void onAdRewarded() { events.add("rewarded"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdError(AdError error) { events.add("ad error"); }
    };

    /**
     * Each entry is suffixed with the ad's name so events from different adapters can be told
     * apart, as in the splash and interstitial test.
     */
    private final InterstitialAdListener unitListener = new InterstitialAdListener() {
        public void onImpression(ExtendedAdUnit ad) { events.add("impression " + ad.getName()); }
        public void onClicked(ExtendedAdUnit ad) { events.add("clicked " + ad.getName()); }
        public void onRewarded(ExtendedAdUnit ad) { events.add("rewarded " + ad.getName()); }
        public void onClosed(ExtendedAdUnit ad) { events.add("closed " + ad.getName()); }
    };

    @Test
    public void managerStartsTheSdkLoadsShowsRewardsAndDropsTheShownAd() {
        BigoAdManager manager = BigoAdManager.getInstance();
        manager.setListener(managerListener);
        // init starts the SDK and loads both slots; the listener sees a single "loaded" event
        // although both slots become ready.
        manager.init(app, "app-key", "reward-slot", "interstitial-slot");
        idle();
        assertEquals(List.of("loaded"), events);
        assertTrue(manager.isRewardReady());
        assertTrue(manager.isInterstitialReady());

        // Offline, both loaded ads still show: the reward sequence runs impression, rewarded,
        // closed, then the interstitial runs impression, closed.
        online(false);
        manager.showRewardAd();
        manager.showInterstitialAd();
        idle();
        assertEquals(List.of("loaded", "impression", "rewarded", "closed", "impression", "closed"), events);
        // Shown ads are gone; offline, no new load starts.
        assertFalse(manager.isRewardReady());
        assertFalse(manager.isInterstitialReady());

        online(true);
        // Back online, the reward slot stays not ready until idle runs the new load.
        assertFalse(manager.isRewardReady());
        idle();
        assertTrue(manager.isRewardReady());
    }

    // The SDK reports that a loaded ad failed while showing: each loader drops it and tells its listener, so the
    // ad no longer reads as ready and asking for one loads a new one.
    @Test
    @SuppressWarnings("unchecked")
    public void anAdThatFailsWhileShowingIsDroppedAndReported() throws Exception {
        BigoAdManager manager = BigoAdManager.getInstance();
        manager.setListener(managerListener);
        manager.init(app, "app-key", "reward-slot", "interstitial-slot");
        InterstitialManager interstitial = new InterstitialManager("app-key", "inter-slot", true);
        // The raw cast lets the one Object-typed listener serve both standalone loaders.
        interstitial.setListener((RewardAdListener) managerListener);
        RewardedAdLoader rewarded = new RewardedAdLoader("app-key", "reward-slot", true);
        rewarded.setListener((RewardAdListener) managerListener);
        idle();
        // All four loaders must hold a loaded ad before a failure can be simulated on it.
        assertTrue(interstitial.isAdReady() && rewarded.isReady());
        // Clearing the list leaves only the failure callbacks for the assertion.
        events.clear();

        // Each name is the field in which that owner keeps its loaded Ad.
        failShow(manager, "rewardVideoAd");
        failShow(manager, "interstitialAd");
        failShow(interstitial, "loadedAd");
        failShow(rewarded, "rewardAd");
        // Exactly one "ad error" per simulated failure and nothing else.
        assertEquals(List.of("ad error", "ad error", "ad error", "ad error"), events);
        assertFalse(manager.isRewardReady() || manager.isInterstitialReady());
        assertFalse(interstitial.isAdReady() || rewarded.isReady());
        idle();
        // After idling, the two standalone loaders have loaded again; the manager's readiness is
        // not checked again.
        assertTrue(interstitial.isAdReady() && rewarded.isReady());
    }

    /**
     * Reads the owner's loaded Ad by field name, then the interaction listener stored on that Ad,
     * and calls its onAdError as the SDK would on a show failure. getDeclaredField looks only at
     * the owner's own class, so a field declared in a superclass would throw NoSuchFieldException.
     */
    private static void failShow(Object owner, String adField) throws Exception {
        Field ad = owner.getClass().getDeclaredField(adField);
        ad.setAccessible(true);
        Field listener = Ad.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((AdInteractionListener) listener.get(ad.get(owner))).onAdError(new AdError(1, "show failed"));
    }

    @Test
    public void biddingRewardVideoLoadsAtItsBidShowsReloadsAndReportsWinAndLoss() {
        // The price the next bid load reports; the adapter takes it as its own price, which reads
        // back as 2.5.
        AdBid.nextPrice = 2.5;
        List<String> loads = new ArrayList<>();
        BigoRewardVideoAdapter adapter = new BigoRewardVideoAdapter(app, "bigo", "app-key", "slot-1");
        adapter.setCallback(new AdLoadCallback<BigoRewardVideoAdapter>() {
            public void onLoaded(BigoRewardVideoAdapter ad) { loads.add("loaded " + ad.getPrice()); }
            public void onLoadFailed(BigoRewardVideoAdapter ad, int code, String message) { loads.add("failed"); }
        });
        adapter.setAdListener(unitListener);
        idle();
        assertEquals(List.of("loaded 2.5"), loads);
        assertTrue(adapter.isReady());

        // Win and loss pass through to AdBid, which records each as a string with the price, the
        // other party's name and, for a loss, the reason code 102.
        adapter.reportWin(1.5, "max");
        adapter.reportLoss(3.0, "max", 102);
        assertEquals(List.of("win 1.5 max", "loss 3.0 max 102"), AdBid.reports);

        // Showing with a null activity still plays the ad; once it closes the adapter loads again,
        // which produces the second "loaded 2.5".
        adapter.show(null, "level-end");
        idle();
        assertEquals(List.of("impression bigo", "rewarded bigo", "closed bigo"), events);
        assertEquals(List.of("loaded 2.5", "loaded 2.5"), loads);
    }

    @Test
    public void splashAndInterstitialAdaptersLoadAndShow() {
        List<String> loads = new ArrayList<>();
        SplashAdAdapter splash = new SplashAdAdapter(app, "bigo", "app-key", "splash-slot");
        splash.setCallback(new AdLoadCallback<SplashAdAdapter>() {
            public void onLoaded(SplashAdAdapter ad) { loads.add("splash loaded"); }
            public void onLoadFailed(SplashAdAdapter ad, int code, String message) { loads.add("splash failed"); }
        });
        splash.setAdListener(new NativeAdListener() {
            public void onAdImpression(NativeAdUnit ad) { events.add("splash impression"); }
            public void onAdClicked(NativeAdUnit ad) { events.add("splash clicked"); }
            public void onAdSkipped(NativeAdUnit ad) { events.add("splash skipped"); }
            public void onAdClosed(NativeAdUnit ad) { events.add("splash closed"); }
        });
        InterstitialAdapter interstitial = new InterstitialAdapter(app, "bigo-i", "app-key", "inter-slot", 1.0);
        interstitial.setListener(new TimedInterstitialListener() {
            public void onAdLoaded(TimedInterstitialAdBase ad) { loads.add("interstitial loaded"); }
            public void onAdFailed(int code, String message) { loads.add("interstitial failed"); }
        });
        interstitial.setEventListener(unitListener);
        // Idle once before loading so that work posted by the constructors runs first.
        idle();
        splash.load();
        interstitial.load();
        idle();
        assertTrue(loads.contains("splash loaded"));
        assertTrue(loads.contains("interstitial loaded"));
        assertTrue(splash.isReady());
        assertTrue(interstitial.isReady());

        splash.show();
        interstitial.show(null, "menu");
        idle();
        // Splash events arrive before the interstitial's because splash.show is called first.
        assertEquals(List.of("splash impression", "splash closed", "impression bigo-i", "closed bigo-i"), events);
        // The load answered, so its 25 s timeout was taken back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(loads.contains("interstitial failed"));
    }

    @Test
    public void aLoadThatNeverStartsFailsAfterItsTimeout() {
        List<String> loads = new ArrayList<>();
        // This adapter's load gets no answer, so only its timeout can end it.
        RewardVideoAdapter adapter = new RewardVideoAdapter(app, "bigo-r", "app-key", "", 1.0);
        adapter.setListener(new TimedAdListener() {
            public void onAdLoaded(TimedAdBase ad) { loads.add("loaded"); }
            public void onAdFailed(int code, String message) { loads.add("failed " + code); }
        });
        idle();
        adapter.load();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(24));
        // After 24 s the 25 s timeout has not yet fired, so nothing is reported.
        assertEquals(List.of(), loads);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds cross 25 s, and the timeout reports a failure with code -1.
        assertEquals(List.of("failed -1"), loads);
        assertFalse(adapter.isReady());
    }
}
