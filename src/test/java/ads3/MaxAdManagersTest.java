/*
 * Exercises the ads3 banner, interstitial and rewarded managers under Robolectric. Each test logs
 * every listener callback as a string in events and runs queued work by idling the main looper.
 * The manager singletons outlive a test, so a test clears whatever banner an earlier one left and
 * the @After method drops both banner stacks. setUp gives AdState the application and a fresh
 * started activity before each test. Banner popups are found through the application shadow's
 * latest popup window, so each popup assertion looks at the most recently created one.
 */
package ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.FrameLayout;

import com.britelix.inmobi.sdk.ads.AdState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The AppLovin MAX managers of ads3 over the mediation2 wrappers, with the MAX stand-in underneath.
@RunWith(RobolectricTestRunner.class)
public class MaxAdManagersTest {

    /**
     * Ordered log of callbacks as "kind id". Tests compare it with exact lists, so the order in
     * which managers fire callbacks is part of what is checked. A unit's first load shows as
     * "loaded " with nothing after the space.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /**
     * One listener for every manager a test uses, so callbacks from different managers land in one
     * interleaved sequence.
     */
    private final AdUnitEventListener recorder = new AdUnitEventListener() {
        public void onRewarded(String id) { events.add("rewarded " + id); }
        public void onLoadFailed(String id) { events.add("failed " + id); }
        public void onLoaded(String id) { events.add("loaded " + id); }
        public void onClicked(String id) { events.add("clicked " + id); }
        public void onDisplayed(String id) { events.add("displayed " + id); }
        public void onHidden(String id) { events.add("hidden " + id); }
    };

    /**
     * AdState needs the application and a current activity before any manager loads. setup()
     * drives the activity through create, start and resume, so it is live when a load checks it.
     */
    @Before
    public void setUp() {
        AdState.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdState.setActivity(activity);
    }

    @After
    public void dropBanners() { // the banner managers are one for the app: no popup outlives its test
        // Both banner singletons are cleared after every test, because one test uses both stacks.
        BannerAdManager.getInstance().hide();
        BannerManager.getInstance().destroy();
    }

    /**
     * Runs every task queued on the main looper, where the managers deliver load and show
     * callbacks here. An assertion made before idle() sees the state before those callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLoadsOnAttachShowsInAPopupAndLoadsAFreshBannerForANewUnit() {
        BannerAdManager banners = BannerAdManager.getInstance().setListener(recorder);
        banners.setAdUnitId("banner-1");
        banners.hide(); // drops a banner an earlier test left: the manager is one for the app
        // Attaching starts the load. After idle exactly one load event must be logged.
        banners.attach(activity, new FrameLayout(activity));
        idle();
        assertEquals(List.of("loaded "), events);

        banners.show(activity, Configuration.ORIENTATION_PORTRAIT);
        PopupWindow first = latestPopup();
        assertTrue(first.isShowing());

        // Switching the unit reloads it: the old popup closes and a second load event arrives. The
        // next show must build a popup whose content view differs from the first, which shows it
        // holds a new banner.
        banners.setAdUnitIdAndLoad("banner-2");
        idle();
        assertEquals(List.of("loaded ", "loaded "), events);
        assertFalse(first.isShowing());
        banners.show(activity, Configuration.ORIENTATION_PORTRAIT);
        assertTrue(latestPopup().isShowing());
        assertNotSame(first.getContentView(), latestPopup().getContentView());
    }

    @Test
    public void secondBannerStackDismissesItsPopupOnDestroyAndReloads() {
        BannerManager banners = BannerManager.getInstance().setListener(recorder);
        banners.setAdUnitId("banner-3");
        banners.destroy(); // drops a banner an earlier test left: the manager is one for the app
        banners.attach(activity, new FrameLayout(activity));
        idle();
        banners.showBanner(activity, 0);
        PopupWindow shown = latestPopup();
        assertTrue(shown.isShowing());

        // destroy both dismisses the popup and starts a reload, which is where the second load
        // event comes from.
        banners.destroy();
        idle();
        assertFalse(shown.isShowing());
        assertEquals(List.of("loaded ", "loaded "), events);
    }

    // The attached activity has finished: the popup is built on the live one a show is given. A second show keeps the
    // banner in its popup, and a show on another activity closes the earlier popup. Both banner stacks.
    @Test
    public void bannerPopupFollowsTheActivityItIsShownOn() {
        BannerAdManager banners = BannerAdManager.getInstance().setListener(recorder);
        banners.setAdUnitId("banner-4");
        banners.hide();
        banners.attach(activity, new FrameLayout(activity));
        BannerManager others = BannerManager.getInstance().setListener(recorder);
        others.setAdUnitId("banner-5");
        others.destroy();
        others.attach(activity, new FrameLayout(activity));
        idle();
        // With the attached activity finished, each show below must build its popup on the
        // activity it is handed.
        activity.finish();
        popupFollowsTheActivity(shown -> banners.show(shown, Configuration.ORIENTATION_PORTRAIT));
        popupFollowsTheActivity(shown -> others.showBanner(shown, 0));
    }

    /**
     * Shows twice on one fresh activity, then once on another. The repeated show must leave the
     * first popup open with its content still attached to a parent. The show on a different
     * activity must dismiss that popup and open a new one.
     */
    private static void popupFollowsTheActivity(Consumer<Activity> show) {
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        show.accept(next);
        PopupWindow first = latestPopup();
        show.accept(next);
        assertTrue(first.isShowing());
        assertNotNull(first.getContentView().getParent());

        show.accept(Robolectric.buildActivity(Activity.class).setup().get());
        assertFalse(first.isShowing());
        assertTrue(latestPopup().isShowing());
    }

    @Test
    public void interstitialShowsForItsPlacementAndReloadsAfterHidden() {
        InterstitialAdManager ads = InterstitialAdManager.getInstance().setListener(recorder);
        // currentPlacement is static and so shared across tests. Resetting it makes the first load
        // event carry no placement, matching "loaded " below.
        InterstitialAdManager.currentPlacement = "";
        ads.setAdUnitIdWithoutLoad("inter-1").load(activity);
        // Readiness comes only from the load callback, so it is false until the looper runs.
        assertFalse(ads.isAdReady("level_end"));
        idle();
        assertTrue(ads.isAdReady("level_end"));

        ads.showAd(activity, "level_end");
        idle();
        // A show reports displayed, then hidden, and the hide triggers a reload. That reload's
        // load event carries the placement that was last shown.
        assertEquals(List.of("loaded ", "displayed level_end", "hidden level_end", "loaded level_end"), events);
        assertTrue(ads.getLastShownTime() > 0);
        assertTrue(ads.isAdReady("level_end"));
    }

    @Test
    public void rewardedShowRewardsThePlacementThroughBothStacks() {
        RewardedAdManager first = RewardedAdManager.getInstance().setListener(recorder);
        RewardedAdManager.currentPlacement = "";
        first.setAdUnitIdWithoutLoad("reward-1").load(activity);
        idle();
        first.showAd(activity, "extra_life");
        idle();
        // For a rewarded ad the reward arrives after displayed and before hidden.
        assertEquals(List.of("loaded ", "displayed extra_life", "rewarded extra_life", "hidden extra_life",
                "loaded extra_life"), events);

        // The second stack is only checked for its reward event, not for the full sequence.
        events.clear();
        RewardedManager second = RewardedManager.getInstance().setListener(recorder);
        second.setAdUnitIdOnly("reward-2").preload(activity);
        idle();
        second.showAd(activity, "coins");
        idle();
        assertTrue(events.contains("rewarded coins"));
    }

    // A second show before the first has run finds the ad taken: its display failure ends as hidden, so a caller
    // waiting on that show goes on.
    @Test
    public void aShowThatFailsToDisplayEndsHidden() {
        RewardedManager.getInstance().setListener(recorder).setAdUnitIdOnly("reward-3").preload(activity);
        RewardedAdManager.getInstance().setListener(recorder).setAdUnitIdWithoutLoad("reward-4").load(activity);
        InterstitialManager.getInstance().setListener(recorder).setAdUnitIdOnly("inter-3").preload(activity);
        InterstitialAdManager.getInstance().setListener(recorder).setAdUnitIdWithoutLoad("inter-4").load(activity);
        idle();
        // Each manager is shown twice before the looper runs. Two hidden events per placement are
        // expected: one from the real show and one from the show that found the ad taken.
        for (int i = 0; i < 2; i++) {
            RewardedManager.getInstance().showAd(activity, "a");
            RewardedAdManager.getInstance().showAd(activity, "b");
            InterstitialManager.getInstance().showAd(activity, "c");
            InterstitialAdManager.getInstance().showAd(activity, "d");
        }
        idle();
        for (String placement : List.of("a", "b", "c", "d")) {
            assertEquals(2, Collections.frequency(events, "hidden " + placement));
        }
    }

    @Test
    public void nothingLoadsWithoutAnAdUnitOrALiveActivity() {
        InterstitialManager ads = InterstitialManager.getInstance().setListener(recorder);
        // Three loads that must each do nothing: an empty unit id, a null activity, and an
        // activity that has finished. Even after idle no callback fires.
        ads.setAdUnitIdOnly("").preload(activity);
        ads.setAdUnitIdOnly("inter-2").preload(null);
        activity.finish();
        ads.preload(activity);
        idle();
        assertTrue(events.isEmpty());
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
