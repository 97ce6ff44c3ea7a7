/*
 * Static helpers that expose AdState's shared main-thread handler, application, current activity,
 * event logger and debug flag under the ads package, plus checks of the manifest debuggable flag
 * and of the ad SDK start state.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.facebook.appevents.AppEventsLogger;
import com.britelix.inmobi.sdk.ads.AdState;

import mediation.AdInitializer;

public class AdUtils extends AdState {

    public static Handler getMainHandler() {
        return AdState.getHandler();
    }

    public static boolean isDebugBuild() {
        return AdState.isDebug();
    }

    public static AppEventsLogger getFacebookLogger() {
        return AdState.getAppEventsLogger();
    }

    public static Application getApplication() {
        return AdState.getApplication();
    }

    /**
     * Reads FLAG_DEBUGGABLE from the given context's application info, separately from AdState's
     * own debug flag, so the two can disagree.
     */
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Activity getCurrentActivity() {
        return AdState.getCurrentActivity();
    }

    // Whether the ad SDKs' start (ads.AdManager.startSdks) has completed.
    public static boolean isInitialized() {
        return AdInitializer.getInstance().isInitialized();
    }
}
