/*
 * Tracks the current activity in AdState. Each resume stores the activity it gets, and destroying
 * that same activity clears the stored one. The other callbacks do nothing.
 */
package com.britelix.inmobi.sdk.unifiedid;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.britelix.inmobi.sdk.ads.AdState;

// Keeps the app state's current activity: the one resumed last, until it is destroyed.
public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        AdState.setActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check keeps a newer activity that resumed before this one was destroyed.
        // For example, if A resumes, then B resumes, A's destroy leaves B in place.
        if (AdState.getActivity() == activity) {
            AdState.setActivity(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
