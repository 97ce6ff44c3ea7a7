/*
 * Follows the camera permission through a denial and a later grant from the settings page,
 * checking what the game script receives through CocosJavascriptJavaBridge. The first request,
 * code 7, goes to the system prompt and is reported denied. The second request with the same code
 * starts the app's details settings screen instead. The grant made there is reported with the
 * activity result and passed on as well.
 */
package app.permissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.britelix.inmobi.sdk.ads.AdState;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.display.SdkActivityHandler;
import app.ads.display.SdkSessionManager;
import app.sdk.SdkCallbacks;
import app.util3.AppHelper;
import testutil.Fields;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    // Denied for good: the next request opens the app's settings page, and the grant given there comes back to the
    // game with the activity result. (The result's hidden keys are "", so the game sees only the outcome.)
    @Test
    public void aPermissionDeniedForGoodIsAskedForInTheSettingsAndItsGrantReachesTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdState.init(app);
        Fields.resetAdjust(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity that later calls treat as current, with the handler enabled and a session
        // delegate set.
        SdkActivityHandler.getInstance().currentActivity = activity;
        SdkActivityHandler.getInstance().enabled = true;
        SdkSessionManager.getInstance().setDelegate(new SdkCallbacks());
        // Cleared so the final assert sees only this test's evaluations.
        CocosJavascriptJavaBridge.evaluated.clear();
        String camera = Manifest.permission.CAMERA;

        AppHelper.requestPermission(activity, camera, 7);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The denial is reported with the same code 7 the request used.
        PermissionHelper.getInstance().handlePermissionResult(7, new String[]{camera},
                new int[]{PackageManager.PERMISSION_DENIED});

        AppHelper.requestPermission(activity, camera, 7);
        // After the denial, the same request starts the settings screen rather than a prompt.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(camera);
        // The grant is made at the system level first, then reported as a RESULT_OK activity
        // result with code 7 and no data.
        PermissionHelper.getInstance().handleActivityResult(activity, 7, Activity.RESULT_OK, null);
        // Reset because Robolectric keeps static state between tests.
        SdkActivityHandler.getInstance().enabled = false;

        // Denial, then grant: -1 and 0 are PackageManager's PERMISSION_DENIED and
        // PERMISSION_GRANTED values.
        assertEquals(List.of("(\"{\\\"\\\":-1}\")", "(\"{\\\"\\\":0}\")"), CocosJavascriptJavaBridge.evaluated);
    }
}
