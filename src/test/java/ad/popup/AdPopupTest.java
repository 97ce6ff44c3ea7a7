package ad.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.britelix.inmobi.sdk.ads.AdState;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.display.SdkActivityHandler;
import startup.AppInitializer;

// Cross-promotion popups from AdRegistry's calls, and the rules of their frequency cap.
@RunWith(RobolectricTestRunner.class)
public class AdPopupTest {

    private Activity activity;

    @Before
    public void setUp() {
        AdState.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        SdkActivityHandler.getInstance().enabled = false;
    }

    // The script functions the game was called with (the popup's JSON went as their argument).
    private static List<String> told() {
        List<String> names = new ArrayList<>();
        for (String call : CocosJavascriptJavaBridge.evaluated) {
            names.add(call.substring(0, call.indexOf('(')));
        }
        return names;
    }

    // The start sets the game's listener, which tells the script (once it has enabled the SDK) of each impression
    // and click.
    @Test
    public void configuredPopupShowsAtItsPlaceUnderItsCapAndItsClickOpensTheTarget() throws Exception {
        testutil.Fields.resetAdjust(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        SdkActivityHandler.getInstance().enabled = true;
        CocosJavascriptJavaBridge.evaluated.clear();
        AdRegistry registry = AdRegistry.getInstance();
        // Every hidden key is "", so the one value names the ad and gives its cap: one show, a 1 s window.
        registry.parseConfig("{\"\":{\"\":[{\"\":\"1\"}]}}");

        registry.showAd(activity, "1", 30, 40, 200, 100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WindowManager.LayoutParams place =
                (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(List.of(30, 40, 200, 100), List.of(place.x, place.y, place.width, place.height));

        registry.showAd(activity, "1", 30, 40, 200, 100);
        assertEquals(List.of("onAdImpression"), told());

        // The click's type is hidden too: give the ad that value so the click takes its target branch.
        Field entries = AdRegistry.class.getDeclaredField("entries");
        entries.setAccessible(true);
        ((Map<String, AdPopup>) entries.get(registry)).get("1").ad.adType = "";
        popup.getContentView().performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(List.of("onAdImpression", "onAdClick"), told());

        registry.dismissAd("1");
        assertFalse(popup.isShowing());
        registry.showAd(activity, "1", 30, 40, 200, 100);
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void countCapIsKeptInPreferencesUntilReset() {
        FrequencyCap cap = new FrequencyCap(activity, "count");
        cap.setMaxCount(2);
        cap.recordShown();
        assertTrue(cap.canShow());
        cap.recordShown();
        assertFalse(cap.canShow());

        FrequencyCap again = new FrequencyCap(activity, "count");
        again.setMaxCount(2);
        assertFalse(again.canShow());
        again.setMaxCount(0);
        assertTrue(again.canShow());
        again.setMaxCount(2);
        again.reset();
        assertTrue(again.canShow());
    }

    @Test
    public void windowBlocksOnlyAfterAShowAndOnlyInMemory() {
        FrequencyCap cap = new FrequencyCap(activity, "window");
        cap.setWindowSeconds(3600);
        assertTrue(cap.canShow());
        cap.recordShown();
        assertFalse(cap.canShow());
        cap.setWindowSeconds(-1);
        assertTrue(cap.canShow());

        FrequencyCap again = new FrequencyCap(activity, "window");
        again.setWindowSeconds(3600);
        assertTrue(again.canShow());
    }
}
