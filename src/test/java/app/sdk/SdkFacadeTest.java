/*
 * Walks SdkFacade through config reads, a device report and an update dialog. Config values are
 * put into SdkConfig's extras as strings, and the default applies when a key is absent.
 * reportAdStatus posts a map with the device model to EventBus code 4. showAlert shows nothing
 * while SdkActivityHandler is disabled. Once it is enabled, the dialog's positive button starts a
 * market details link for the given package.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;

import com.britelix.inmobi.sdk.ads.AdState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ads.display.SdkActivityHandler;
import app.events.EventBus;
import sdk.config.SdkConfig;
import testutil.Fields;

@RunWith(RobolectricTestRunner.class)
public class SdkFacadeTest {

    @Test
    public void theFacadeReadsConfigReportsTheDeviceAndItsUpdateDialogOpensTheStorePage() throws Exception {
        AdState.init(RuntimeEnvironment.getApplication());
        Fields.resetAdjust(RuntimeEnvironment.getApplication());
        SdkFacade facade = SdkFacade.getInstance();
        // Cleared first so the reads below see the extras put here.
        facade.clearCache();
        SdkConfig.getInstance().getExtras().put("sound", "true");
        SdkConfig.getInstance().getExtras().put("score", "30");
        assertTrue(facade.getBoolConfig("sound", false));
        assertFalse(facade.getBoolConfig("music", false));
        // The string "30" is read back as 30f.
        assertEquals(30f, facade.getScore(), 0f);

        List<Object> reports = new ArrayList<>();
        // Collects the data of each post on code 4.
        EventBus.getInstance().subscribe((code, data) -> reports.add(data), 4);
        facade.reportAdStatus();
        // The first report is a map whose "model" entry equals Build.MODEL.
        assertEquals(Build.MODEL, ((Map<?, ?>) reports.get(0)).get("model"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkActivityHandler.getInstance().currentActivity = activity;
        facade.showAlert("A new version is out", false, "com.example.game", null);
        // With the handler disabled, no dialog is shown.
        assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
        SdkActivityHandler.getInstance().enabled = true;
        facade.showAlert("A new version is out", false, "com.example.game", null);
        // Reset at once because Robolectric keeps static state between tests.
        SdkActivityHandler.getInstance().enabled = false;

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts an activity whose data is the market details link built from
        // the package id.
        assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
