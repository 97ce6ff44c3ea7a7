/*
 * Drives the app.ads bid managers, item and task queues, batch queues and pools through their
 * public calls under Robolectric, logging full-screen and overlay listener callbacks as plain
 * strings in events. setUp resets AdBid's static reports list and nextPrice. The price assertions
 * show nextPrice is the price the next loaded bid ad reports, which lets a test choose which ad
 * ranks first. Private fields are reached by reflection to empty the singleton batch queues and to
 * wire hand-built ads to a queue's own listeners. Those ads then report loads and events to the
 * queue just as its own ads would.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.britelix.inmobi.sdk.ads.AdState;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import adunit.NativeAdListener;
import adunit.NativeAdUnit;
import ads.splash.BigoSplashAd;
import config.ConfigLoader;
import app.ads.mediation.BigoRewardVideoAdapter;
import app.ads.reward.RewardVideoAdapter;
import app.ads2.NativeAdViewBase;
import app.ads2.TimedAdBase;
import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdBid;

// J21: the ad queues from their public calls over the Bigo and AnyThink stand-ins. Hidden keys are "", so one
// config value ("" -> id) fills every id a queue reads.
@RunWith(RobolectricTestRunner.class)
public class AdQueuesTest {

    private final List<String> events = new ArrayList<>();
    /**
     * One entry, passed to every config-driven load in these tests.
     */
    private final Map<String, String> config = Collections.singletonMap("", "id");
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AdState.init(app);
        // Makes the connectivity manager answer under a second service name as well, so a lookup
        // by that name finds it.
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Built without any lifecycle step. The shows in these tests still go through on it.
        activity = Robolectric.buildActivity(Activity.class).get();
        // AdBid's report list and next price are static, so they are reset before each test to
        // keep values from leaking between tests.
        AdBid.reports.clear();
        AdBid.nextPrice = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final InterstitialAdListener fullScreen = new InterstitialAdListener() {
        public void onImpression(ExtendedAdUnit ad) { events.add("impression"); }
        public void onClicked(ExtendedAdUnit ad) { events.add("clicked"); }
        public void onRewarded(ExtendedAdUnit ad) { events.add("rewarded"); }
        public void onClosed(ExtendedAdUnit ad) { events.add("closed"); }
    };

    private final NativeAdListener overlay = new NativeAdListener() {
        public void onAdImpression(NativeAdUnit ad) { events.add("impression"); }
        public void onAdClicked(NativeAdUnit ad) { events.add("clicked"); }
        public void onAdSkipped(NativeAdUnit ad) { events.add("skipped"); }
        public void onAdClosed(NativeAdUnit ad) { events.add("closed"); }
    };

    /**
     * Reads a private List field by name. getDeclaredField only sees fields declared on the
     * runtime class itself, not on a superclass. The unchecked cast lets the caller choose the
     * element type.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (List<T>) f.get(owner);
    }

    @Test
    public void bidManagerLoadsBothNetworksAndShowsTheTopAd() {
        AdBid.nextPrice = 2.0;
        BidManager bids = BidManager.getInstance();
        bids.setListener(fullScreen);
        bids.loadAds(config);
        idle();
        // one config value gives both networks the same unit id: the AnyThink ad (loaded first) heads the list
        assertTrue(bids.hasAds() && bids.hasSortedAds());
        // The single price of 2.0 set above is the best price, so getMaxPrice reads it back.
        assertEquals(2.0, bids.getMaxPrice(), 0);
        bids.showTopAd(activity, "level");
        idle();
        assertEquals(List.of("impression", "rewarded", "closed"), events);
        // After the close the manager again has a ready ad, so closing the top ad starts a reload.
        assertTrue(bids.hasReadyAd(""));
    }

    @Test
    public void itemAndTaskQueuesShowTheirTopAdReloadOnCloseAndReportWins() throws Exception {
        AdBid.nextPrice = 1.0;
        ItemQueue items = ItemQueue.getInstance();
        items.setListener(fullScreen);
        items.loadConfig(config);
        TaskQueue tasks = TaskQueue.getInstance();
        tasks.setListener(overlay);
        tasks.initialize(config);
        idle();
        assertTrue(items.hasReady());
        assertTrue(items.hasAvailable(""));
        assertEquals(1.0, items.getMaxScore(), 0);
        assertTrue(tasks.hasQueued() && tasks.isAnyReady());
        assertEquals(1.0, tasks.getMaxScore(), 0);

        // Win and loss reports reach AdBid's list as "win price network" and "loss price network
        // reason", in call order.
        items.reportWin(0.5, "Net");
        tasks.reportLoss(2.5, "Net", 1);
        assertEquals(List.of("win 0.5 Net", "loss 2.5 Net 1"), AdBid.reports);

        items.showNext(activity, "menu");
        idle();
        assertEquals(List.of("impression", "closed"), events);
        assertTrue(items.hasReady()); // the close loaded it again
        tasks.showNext();
        idle();
        assertEquals(List.of("impression", "closed", "impression", "closed"), events);
        // As with items, the overlay close left a ready task behind.
        assertTrue(tasks.isAnyReady());
    }

    @Test
    public void batchQueuesLoadInBatchesKeepTheBestPricedAndRefillOnClose() throws Exception {
        InterstitialAdQueue rewarded = InterstitialAdQueue.getInstance();
        rewarded.setClientListener(fullScreen);
        List<TimedAdBase> all = field(rewarded, "allAds");
        all.clear();
        Context context = RuntimeEnvironment.getApplication();
        // Four ads priced 4 to 1. Each is wired to the queue's own listeners, so their loads and
        // events reach the queue and then the client listener.
        for (double price : new double[]{4, 3, 2, 1}) {
            RewardVideoAdapter ad = new RewardVideoAdapter(context, "", "id", "slot" + price, price);
            ad.setEventListener(listenerOf(rewarded));
            ad.setListener(loadListenerOf(rewarded));
            all.add(ad);
        }
        rewarded.loadNextBatch();
        idle();
        // a batch of three loaded: the three best-priced of them are kept, highest first
        assertEquals(4.0, rewarded.getTopPrice(), 0);
        // Showing takes the top ad out of the ready list at once, before any callback runs, so the
        // top price falls to 3 before idle.
        rewarded.showNextAd(activity, "shop");
        assertEquals(3.0, rewarded.getTopPrice(), 0);
        idle();
        assertEquals(List.of("impression", "rewarded", "closed"), events);
        // the close started the next batch, which loaded the shown ad again
        assertEquals(4.0, rewarded.getTopPrice(), 0);

        events.clear();
        // The same reset as emptied() below, written out for BidAdQueue: no ads, none ready and
        // both counts at zero.
        BidAdQueue splash = BidAdQueue.getInstance();
        splash.setClientListener(overlay);
        List<NativeAdViewBase> views = field(splash, "allAds");
        views.clear();
        field(splash, "readyAds").clear();
        for (String count : new String[]{"requestedCount", "completedCount"}) {
            Field f = BidAdQueue.class.getDeclaredField(count);
            f.setAccessible(true);
            f.setInt(splash, 0);
        }
        for (double price : new double[]{1, 3}) {
            BigoSplashAd ad = new BigoSplashAd(context, "", "id", "tag" + price, price);
            ad.setListener(loadOf(splash));
            ad.setAdObject(objectOf(splash));
            views.add(ad);
        }
        // No load call is made here, yet the ads are ready after idle. Before idle, nothing is
        // ready.
        assertTrue(splash.hasPendingAds());
        assertFalse(splash.hasReadyAds());
        idle();
        assertTrue(splash.hasReadyAds());
        assertEquals(3.0, splash.getTopPrice(), 0);
        // Popping removes the best ad, priced 3, and the remaining one at 1 becomes the top. After
        // idle the popped ad has shown and closed, and its close loaded it again, so 3 is back on
        // top.
        splash.popReadyAd();
        assertEquals(1.0, splash.getTopPrice(), 0);
        idle();
        assertEquals(List.of("impression", "closed"), events);
        assertEquals(3.0, splash.getTopPrice(), 0);
    }

    // A batch that meets an ad already ready (loaded before the queue asked) counts it as done, so the batch
    // completes and the next one loads the fourth ad.
    @Test
    public void aBatchWithAnAdAlreadyReadyCompletesAndTheNextBatchLoads() throws Exception {
        Context context = bigoStarted();
        InterstitialAdQueue rewarded = InterstitialAdQueue.getInstance();
        BidAdQueue splash = BidAdQueue.getInstance();
        List<TimedAdBase> all = emptied(rewarded);
        List<NativeAdViewBase> views = emptied(splash);
        for (int i = 0; i < 4; i++) {
            all.add(new RewardVideoAdapter(context, "", "id", "slot" + i, 4 - i));
            views.add(new BigoSplashAd(context, "", "id", "tag" + i, 4 - i));
        }
        // The second ad of each queue loads before the queue's listeners are attached, so the
        // queue never hears of that load. It is already ready when the batch reaches it.
        all.get(1).load();
        views.get(1).load();
        idle();
        for (int i = 0; i < 4; i++) {
            all.get(i).setListener(loadListenerOf(rewarded));
            views.get(i).setListener(loadOf(splash));
        }
        rewarded.loadNextBatch();
        splash.loadNextBatch();
        idle();
        // The fourth ad being ready shows that a second batch ran, which needs the first batch to
        // have completed.
        assertTrue(all.get(3).isReady());
        assertTrue(views.get(3).isReady());
    }

    // The shown top bid ad leaves the list: another ad that loads before it closes does not sort it back in.
    @Test
    public void aShownBidAdIsNotSortedBackWhenAnotherAdLoads() throws Exception {
        bigoStarted();
        BidManager bids = BidManager.getInstance();
        // An empty map gives the manager no ads of its own; the test adds its ads through bidAd.
        bids.loadAds(Collections.emptyMap());
        AdBid.nextPrice = 2.0;
        bidAd(bids, "a");
        idle();
        AdBid.nextPrice = 1.0;
        bidAd(bids, "b");
        bids.showTopAd(activity, "level");
        shadowOf(Looper.getMainLooper()).runOneTask(); // b loads; a's show has not run yet
        // Had the shown ad, priced 2.0, been sorted back in, the maximum would read 2.0. It reads
        // 1.0, from the ad that just loaded.
        assertEquals(1.0, bids.getMaxPrice(), 0);
        idle();
    }

    // The Bigo SDK has started, so an ad loads when it is asked to and not before.
    private static Context bigoStarted() {
        Context context = RuntimeEnvironment.getApplication();
        // Null is passed for both of the other arguments. Idling lets the start finish before any
        // ad is built.
        BigoAdSdk.initialize(context, null, null);
        idle();
        return context;
    }

    private static void bidAd(BidManager bids, String slot) throws Exception {
        // The adapter is hooked to the manager's private callback and listener, so it reports to
        // the manager as if the manager had made it. Nothing here calls load, yet the test sees
        // the first ad loaded after idle.
        BigoRewardVideoAdapter ad = new BigoRewardVideoAdapter(RuntimeEnvironment.getApplication(), "", "id", slot);
        ad.setCallback((app.ads2.AdLoadCallback<?>) get(bids, "itemListener"));
        ad.setAdListener((InterstitialAdListener) get(bids, "itemCallback"));
    }

    // A batch queue as before its first batch: no ads, none ready, nothing requested.
    private static <T> List<T> emptied(Object queue) throws Exception {
        List<T> all = field(queue, "allAds");
        all.clear();
        field(queue, "readyAds").clear();
        for (String count : new String[]{"requestedCount", "completedCount"}) {
            // Looks the fields up on the queue's own class, so one helper serves both batch queues
            // as long as each declares these names.
            Field f = queue.getClass().getDeclaredField(count);
            f.setAccessible(true);
            f.setInt(queue, 0);
        }
        return all;
    }

    @Test
    public void poolShowsTheBestPricedReadyAdThroughTheSlotAdapters() throws Exception {
        AdBid.nextPrice = 1.0;
        TaskQueue.getInstance().initialize(config);
        BidAdManager pool = BidAdManager.getInstance();
        pool.loadFromMap(config);
        // The pool loads from the map and then its defaults. After idle the slot must be
        // available, priced at the single 1.0 bid.
        pool.loadDefault();
        ads.mediation.ManagedVideoAd slot = new ads.mediation.ManagedVideoAd(RuntimeEnvironment.getApplication(), "");
        slot.setListener(overlay);
        idle();
        assertTrue(pool.hasNetworkAd() && slot.isAvailable());
        assertEquals(1.0, slot.getRevenue(), 0);

        // a better-priced splash ad in BidAdQueue makes the preroll slot the best
        BidAdQueue splash = BidAdQueue.getInstance();
        BigoSplashAd better = new BigoSplashAd(RuntimeEnvironment.getApplication(), "", "id", "tag", 5.0);
        better.setListener(loadOf(splash));
        better.setAdObject(objectOf(splash));
        field(splash, "allAds").add(better);
        // Called only for its effect; the result is ignored. After idle the added ad is ready and
        // its price of 5.0 becomes the slot's revenue.
        splash.hasReadyAds();
        idle();
        assertEquals(5.0, slot.getRevenue(), 0);
        slot.show();
        idle();
        assertEquals(List.of("impression", "closed"), events);
        // The task queue still holds ads after the splash show.
        assertTrue(TaskQueue.getInstance().hasQueued());
    }

    @Test
    public void configWaterfallAndPoolShowTheirReadyUnitOverBigoAndHearItClose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderManager.getInstance().init(config);
        ConfigLoader.loadRewards(new JSONArray("[{\"\":\"\"}]"));
        idle();

        // the pool's one slot (ProviderManager's Bigo interstitial) is shown through the interstitial adapter
        AdPool.getInstance().loadFromMap(Collections.emptyMap());
        ads.mediation.InterstitialAdAdapter pool = new ads.mediation.InterstitialAdAdapter(app, "");
        pool.setListener(fullScreen);
        pool.requestAd(); // the default pool empties ProviderManager until its config comes
        // Loading the JSON config again refills ProviderManager, so the pool slot becomes
        // available.
        ProviderManager.getInstance().loadFromJson(new JSONArray("[{\"\":\"\"}]"));
        assertTrue(pool.isAvailable());
        pool.showAd(activity, "menu");
        idle();
        assertEquals(List.of("impression", "closed"), events);

        // the config waterfall's unit (Bigo's rewarded ad) is the rewarded slot's source while the batch queue is empty
        events.clear();
        // Emptying the batch queue's ads makes the slot fall through to the waterfall unit.
        field(InterstitialAdQueue.getInstance(), "allAds").clear();
        ads.mediation.SdkRewardedAd rewarded = new ads.mediation.SdkRewardedAd(app, "");
        rewarded.setListener(fullScreen);
        assertTrue(rewarded.isAvailable());
        rewarded.showAd(activity, "level");
        idle();
        assertEquals(List.of("impression", "rewarded", "closed"), events);
        assertTrue(rewarded.isAvailable()); // the close loaded the next one
    }

    // The JSON-configured list of app.ads5: its unit (over Bigo, started by ProviderManager's config) loads, is
    // ready, and shows for the game's placement.
    @Test
    public void jsonConfiguredUnitsLoadAndTheFirstAvailableShows() throws Exception {
        ProviderManager.getInstance().init(config);
        app.ads5.AdManager units = app.ads5.AdManager.getInstance();
        units.setListener(fullScreen);
        // One JSON entry gives one unit. After idle it must report ready.
        units.loadAds(new JSONArray("[{\"\":\"\"}]"));
        idle();
        assertTrue(units.isAdReady(""));

        units.showAd(activity, "shop");
        idle();
        // Only containment is checked, so extra or reordered callbacks would still pass.
        assertTrue(events.contains("impression"));
        assertTrue(events.contains("closed"));
    }

    /**
     * Reads any private field by name on the object's own class, for the casting helpers below.
     */
    private static Object get(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * On InterstitialAdQueue this field holds the full-screen event listener. Passing a queue that
     * holds another type there fails the cast with ClassCastException.
     */
    private static InterstitialAdListener listenerOf(Object queue) throws Exception {
        return (InterstitialAdListener) get(queue, "adEventListener");
    }

    private static app.ads2.TimedAdListener loadListenerOf(Object queue) throws Exception {
        return (app.ads2.TimedAdListener) get(queue, "loadListener");
    }

    /**
     * Same field name as loadListenerOf, cast to the native load listener type held by BidAdQueue.
     */
    private static app.ads2.NativeAdLoadListener loadOf(Object queue) throws Exception {
        return (app.ads2.NativeAdLoadListener) get(queue, "loadListener");
    }

    /**
     * The field name matches listenerOf's, but on BidAdQueue it holds a native ad object. Each
     * helper must be given the matching queue or the cast fails.
     */
    private static adunit.NativeAdObject objectOf(Object queue) throws Exception {
        return (adunit.NativeAdObject) get(queue, "adEventListener");
    }
}
