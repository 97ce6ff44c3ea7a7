/*
 * A process-wide singleton that relays an Activity's lifecycle callbacks to SdkFacade,
 * PermissionHelper and the shared AdState flags. attach records the current activity, installs the
 * delegate in SdkSessionManager and sets attached, which SdkSessionManager.startSession checks
 * before it replays pending values. onDestroy undoes that only for the activity that was attached.
 * onCreated attaches MaskOverlay once per process and sets the foreground flags that attach reads
 * later.
 */
package app.ads.display;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import app.permissions.PermissionHelper;
import app.sdk.SdkFacade;
import app.util3.MaskOverlay;
import ads2.BillingManager;
import app.ads.BannerHost;
import codec.StringDecoder;
import com.britelix.inmobi.sdk.ads.AdState;

public class SdkActivityHandler {

    private static SdkActivityHandler INSTANCE = new SdkActivityHandler();

    /**
     * Set only by attach and cleared by onDestroy; it stays null until attach runs.
     */
    public Activity currentActivity = null;

    /**
     * SdkSessionManager.startSession reads this flag; it is true from attach until onDestroy of
     * that same activity.
     */
    public boolean attached = false;

    /**
     * Guards the one-time MaskOverlay attach in onCreated.
     */
    private boolean initialized = false;

    public boolean enabled = false;

    public String pageTag = "";

    private SdkActivityHandler() {
    }

    public static SdkActivityHandler getInstance() {
        return INSTANCE;
    }

    public void onCreated(Activity activity) {
        SdkFacade.getInstance().onStop();
        // wasForeground is set here and never cleared in this class; it is what makes attach
        // refresh the SKU lists.
        AdState.foreground = true;
        AdState.wasForeground = true;
        StringDecoder.decode(new byte[]{}, "");
        String className = activity.getClass().getSimpleName();
        String text = StringDecoder.decode(new byte[]{}, "") + className;

        // Only the first activity passed here gets the overlay on its content view. initialized is
        // set even when attach throws, so a failure is not retried for later activities.
        if (!initialized) {
            try {
                MaskOverlay.getInstance().attach(activity, (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
            } catch (Exception e) {
                e.printStackTrace();
            }
            initialized = true;
        }
        SdkFacade.getInstance().startSdks(activity);
    }

    public Activity getActivity() {
        return currentActivity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.getInstance().handlePermissionResult(requestCode, permissions, grantResults);
    }

    public void onStart(Activity activity) {
        SdkFacade.getInstance().initBilling(activity);

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PermissionHelper.getInstance().handleActivityResult(activity, requestCode, resultCode, data);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        SdkFacade.getInstance().onActivityCreate(activity, savedInstanceState);
        SdkFacade.getInstance().onGameStart();
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
        // Only foreground is cleared; wasForeground stays true.
        AdState.foreground = false;
        SdkFacade.getInstance().stopSdks(activity);
    }

    public void onStop(Activity activity) {

    }

    public void onDestroy(Activity activity) {
        // The identity check stops a late onDestroy from an older activity from clearing a newer
        // one attached since.
        if (currentActivity == activity) {
            currentActivity = null;
            attached = false;
        }
    }

    /**
     * Order matters here: the foreground notice and the AdState activity come first, then the
     * event log and the delegate, and only then are the activity and the attached flag recorded
     * before the banner container is attached.
     */
    public void attach(Activity activity, SdkDelegate delegate, ViewGroup bannerContainer) {

        SdkFacade.getInstance().onAppForeground();
        AdState.setActivity(activity);

        SdkFacade.getInstance().startEventLog(activity);

        SdkSessionManager.getInstance().setDelegate(delegate);

        currentActivity = activity;
        attached = true;
        BannerHost.getInstance().attach(activity, bannerContainer);

        // Since nothing here resets wasForeground, every attach after onCreated has run refreshes
        // the SKU lists.
        if (AdState.wasForeground) {
            BillingManager.getInstance().refreshSkuLists();
        }
    }

    public void setPageTag(String tag) {
        this.pageTag = tag;
    }

    public String getPageTag() {
        return pageTag;
    }

    public interface KeyValueCallback {
        void onKeyValue(String key, String value);
    }
}
