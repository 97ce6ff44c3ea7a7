package ads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.britelix.inmobi.sdk.ads.AdState;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.mediation.DualProviderAd;
import ads.mediation.FallbackFullscreenAd;
import ads.mediation.InterstitialAdWrapper;
import ads.mediation.ProviderInterstitialAd;
import ads.mediation.SdkFullscreenAd;
import ads.mediation.WrappedInterstitialAd;
import ads3.InterstitialAdManager;
import ads3.InterstitialManager;
import ads3.RewardedAdManager;
import ads3.RewardedManager;
import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import adunits.BaseAd;
import adunits.InterstitialBase;
import adunits.StagedAdListener;
import adunits.VideoAdListener;
import app.ads4.AppOpenAdManager;
import app.ads4.AppOpenRevenueManager;
import app.ads.display.SdkActivityHandler;
import sdk.config.SdkConfig;
import startup.AppInitializer;

// The ad-slot managers (J22): ads.AdManager's show calls reach AdManager3's slots, which show through the MAX
// stand-in and tell the game's listener, which the start sets; the slots' rules come from the config's counts and
// seconds; the start builds ads4.AdManager's bidding slots over the bidders of its config map.
@RunWith(RobolectricTestRunner.class)
public class AdSlotManagersTest {

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        AdState.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdState.setActivity(activity);
        RewardedAdManager.getInstance().setAdUnitIdWithoutLoad("reward-1").load(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        testutil.Fields.set(AdManager3.getInstance(), "interstitialAds", new ArrayList<>());
        SdkActivityHandler.getInstance().enabled = false;
        SdkConfig.getInstance().getExtras().remove("");
    }

    // The rewarded slot as AdManager3 keeps it: hidden config keys are "", so every config entry lands in the
    // first (banner) list; the rewarded list is set here as a config with its counts would fill it.
    private DualProviderAd rewardedSlot(int impressions, int reloads, int seconds) throws Exception {
        DualProviderAd slot = new DualProviderAd(RuntimeEnvironment.getApplication(), "slot-1");
        slot.setImpressionCount(impressions);
        slot.setReloadCount(reloads);
        slot.setSecondsLimit(seconds);
        AdManager3 manager = AdManager3.getInstance();
        Field listener = AdManager3.class.getDeclaredField("adEventListener");
        listener.setAccessible(true);
        slot.setListener((adunits.StagedAdListener) listener.get(manager));
        Field slots = AdManager3.class.getDeclaredField("interstitialAds");
        slots.setAccessible(true);
        slots.set(manager, new ArrayList<>(List.of(slot)));
        return slot;
    }

    // The start sets the game's listener, which hands the outcome (by the slot's hidden, so "", unit id) to the script
    // once the script has enabled the SDK.
    @Test
    public void aRewardedShowGoesThroughItsSlotAndTellsTheGameScript() throws Exception {
        testutil.Fields.resetAdjust(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        rewardedSlot(-1, -1, -1);
        assertTrue(ads.AdManager.getInstance().hasPlacement("extra_life"));
        SdkActivityHandler.getInstance().enabled = true;
        CocosJavascriptJavaBridge.evaluated.clear();

        ads.AdManager.getInstance().showRewardedVideo("extra_life");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("onAdShown(\"\")", "onAdCompleted(\"\")", "onAdClosed(\"\")"),
                CocosJavascriptJavaBridge.evaluated);
    }

    // Hidden keys are "", so one config value gives each bidder its ids; with AdManager3's staged list empty the show
    // goes on to ads4.AdManager's slot over BidManager, whose impression goes to Adjust under the map's token for "".
    @Test
    public void theStartBuildsTheBiddingSlotThatARewardedShowFinds() throws Exception {
        testutil.Fields.set(AdManager.getInstance(), "interstitialAds", new ArrayList<>());
        testutil.Fields.resetAdjust(RuntimeEnvironment.getApplication());
        SdkConfig.getInstance().getExtras().put("", "id");
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        Adjust.trackedEvents.clear(); // the launch event, which the map's "" names too

        ads.AdManager.getInstance().showRewardedVideo("level");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, Adjust.trackedEvents.size());
        assertEquals("id", Adjust.trackedEvents.get(0).eventToken);
    }

    // One show uses up an impression count of 1 and reaches a reload count of 1; a reload starts the count again,
    // but a seconds limit still holds the slot back after its last show.
    @Test
    public void aSlotStopsAtItsImpressionCountReloadsAndWaitsItsSeconds() throws Exception {
        DualProviderAd counted = rewardedSlot(1, 1, -1);
        assertTrue(counted.isReady());
        AdManager3.getInstance().showStagedAd(activity, "extra_life");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(counted.isReady());
        assertTrue(counted.shouldRefresh());
        counted.refresh();
        assertTrue(counted.isReady());

        DualProviderAd timed = rewardedSlot(-1, -1, 60);
        AdManager3.getInstance().showStagedAd(activity, "extra_life");
        shadowOf(Looper.getMainLooper()).idle();
        timed.refresh();
        assertFalse(timed.isReady());
    }

    // AdManager2's show asks ads4.AdManager's rewarded list, whose default slot is MAX's second rewarded stack.
    @Test
    public void aShowThroughAdManager2ReachesTheBiddingListsSlot() {
        RewardedManager.getInstance().setAdUnitIdOnly("reward-2").preload(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AdManager.getInstance().resetAds();
        AdManager.getInstance().setListener(new InterstitialAdListener() {
            public void onImpression(ExtendedAdUnit ad) { events.add("shown"); }
            public void onClicked(ExtendedAdUnit ad) { events.add("clicked"); }
            public void onRewarded(ExtendedAdUnit ad) { events.add("rewarded"); }
            public void onClosed(ExtendedAdUnit ad) { events.add("closed"); }
        });
        assertTrue(AdManager2.getInstance().hasAd("coins"));

        AdManager2.getInstance().showAd(activity, "coins");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("shown", "rewarded", "closed"), events);
    }

    private class Recorder implements StagedAdListener, VideoAdListener {
        public void onAdShown(BaseAd ad) { events.add("shown"); }
        public void onAdClosed(BaseAd ad) { events.add("closed"); }
        public void onAdFailed(BaseAd ad) { events.add("failed"); }
        public void onAdCompleted(BaseAd ad) { events.add("completed"); }
        public void onChainedChanged(BaseAd ad, boolean chained) { events.add("chained"); }
        public void onAdShown(InterstitialBase ad) { events.add("shown"); }
        public void onAdLoaded(InterstitialBase ad) { events.add("loaded"); }
        public void onAdClosed(InterstitialBase ad) { events.add("closed"); }
        public void onAdFailed(InterstitialBase ad) { events.add("failed"); }
    }

    // Each slot hands on what the MAX ad under it did: the rewarded, full-screen and video slots through AdManager2
    // over ads4.AdManager's default units (ProviderRewardedAd, ProviderNativeAd, ProviderVideoAd), the fall-back slot
    // over the interstitial stack and the other video slot over the app-open ad.
    @Test
    public void eachSlotTellsItsListenerWhatItsAdDid() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager2.getInstance().init(activity, new FrameLayout(activity));
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAdManager.getInstance().setAdUnitIdWithoutLoad("inter-1").load(activity);
        InterstitialManager.getInstance().setAdUnitIdOnly("inter-2").preload(activity);
        RewardedManager.getInstance().setAdUnitIdOnly("reward-2").preload(activity);
        AppOpenAdManager.getInstance().withApplication(app).withAdUnitId("open-1").setActivity(activity);
        AppOpenRevenueManager.getInstance().withApplication(app).withAdUnitId("open-2").setActivity(activity);
        AppOpenAdManager.getInstance().loadAd();
        AppOpenRevenueManager.getInstance().loadAd();
        AdManager.getInstance().resetAds();
        shadowOf(Looper.getMainLooper()).idle();
        Recorder recorder = new Recorder();

        WrappedInterstitialAd rewarded = new WrappedInterstitialAd(app, "");
        rewarded.setListener(recorder);
        rewarded.showAd(activity, "coins");
        shadowOf(Looper.getMainLooper()).idle();
        SdkFullscreenAd fullScreen = new SdkFullscreenAd(app, "");
        fullScreen.setListener(recorder);
        fullScreen.showAd(activity, "coins");
        shadowOf(Looper.getMainLooper()).idle();
        FallbackFullscreenAd fallBack = new FallbackFullscreenAd(app, "");
        fallBack.setListener(recorder);
        fallBack.showAd(activity, "coins");
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAdWrapper video = new InterstitialAdWrapper(app, "");
        video.setListener(recorder);
        video.show();
        shadowOf(Looper.getMainLooper()).idle();
        ProviderInterstitialAd appOpen = new ProviderInterstitialAd(app, "");
        appOpen.setListener(recorder);
        appOpen.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("shown", "completed", "closed", "shown", "closed", "shown", "closed", "shown", "closed",
                "shown", "closed"), events);
    }
}
