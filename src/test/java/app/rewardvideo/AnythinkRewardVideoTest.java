/*
 * Covers two paths with static state shared through ATSDK and app preferences. In the first,
 * AnythinkInterstitialAdapter loads, shows and loads again, with each callback logged as text. In
 * the second, SdkInitializer passes the app key to ATSDK at once but sets the custom map only
 * after a device id appears in preferences. The second test clears ATSDK.customMap first and
 * unsets the key it wrote afterwards.
 */
package app.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.britelix.inmobi.sdk.ads.AdState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import app.ads.mediation.AnythinkInterstitialAdapter;
import app.ads2.AdLoadCallback;
import app.util3.AppHelper;
import testutil.Fields;

// J19: AnyThink reward video through AnythinkInterstitialAdapter and AutoRewardVideoAd, with the AnyThink stand-in.
@RunWith(RobolectricTestRunner.class)
public class AnythinkRewardVideoTest {

    private final List<String> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void adapterLoadsShowsRewardsAndLoadsAgain() {
        AdState.init(app);
        // "topon" is the name the callbacks get from getName, as the logged events show.
        AnythinkInterstitialAdapter adapter = new AnythinkInterstitialAdapter(app, "topon", "placement-1");
        adapter.setCallback(new AdLoadCallback<AnythinkInterstitialAdapter>() {
            public void onLoaded(AnythinkInterstitialAdapter ad) { events.add("loaded"); }
            public void onLoadFailed(AnythinkInterstitialAdapter ad, int code, String message) { events.add("failed"); }
        });
        adapter.setAdListener(new InterstitialAdListener() {
            public void onImpression(ExtendedAdUnit ad) { events.add("impression " + ad.getName()); }
            public void onClicked(ExtendedAdUnit ad) { events.add("clicked " + ad.getName()); }
            public void onRewarded(ExtendedAdUnit ad) { events.add("rewarded " + ad.getName()); }
            public void onClosed(ExtendedAdUnit ad) { events.add("closed " + ad.getName()); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the first load has finished: isReady is true and loaded is logged.
        assertTrue(adapter.isReady());

        adapter.show(null, "shop");
        shadowOf(Looper.getMainLooper()).idle();
        // Impression, reward and close come in order, then a second loaded from the load that
        // follows the close.
        assertEquals(List.of("loaded", "impression topon", "rewarded topon", "closed topon", "loaded"), events);
    }

    @Test
    public void startRetriesUntilTheDeviceIdIsStored() throws Exception {
        AdState.init(app);
        Fields.resetAdjust(app);
        // Cleared so the null check below shows that init itself has not set the map.
        ATSDK.customMap = null;
        SdkInitializer.getInstance().init(app, "app-id", "app-key");
        assertEquals("app-key", ATSDK.appKey);
        // Without a stored device id, init sets the key but leaves the custom map unset.
        assertNull(ATSDK.customMap);

        // The device id's preference key is hidden, "" at run time.
        AppHelper.saveString(app, "", "device-1");
        // Two seconds of looper time let a retry run after the id was stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The map holds the stored id under the same key it was saved under.
        assertEquals(Map.of("", "device-1"), ATSDK.customMap);
        AppHelper.saveString(app, "", null); // "" is every layer's hidden key: leave it unset for the next test
    }
}
