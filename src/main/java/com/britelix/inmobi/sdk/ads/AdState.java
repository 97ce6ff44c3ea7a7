package com.britelix.inmobi.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.facebook.appevents.AppEventsLogger;

// The app's global state: its application, current activity, main handler, foreground flags and start time.
public class AdState {

    public static boolean foreground = false;
    public static boolean wasForeground = false;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Application application;
    private static Activity activity;
    private static boolean debug = false;
    private static long startTime = SystemClock.elapsedRealtime();
    private static AppEventsLogger appEventsLogger;
    private static boolean showRequested = false;

    public static void init(Application app) {
        application = app;
        debug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        startTime = SystemClock.elapsedRealtime();
        appEventsLogger = AppEventsLogger.newLogger(app);
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    // Whether the device is online, as app.util3.NetworkUtils reads the connectivity service.
    public static boolean isNetworkAvailable() {
        return app.util3.NetworkUtils.isNetworkOnline(getContext());
    }

    // Whether a shown ad is marked shown and loaded again: one of the build's ad switches (AdConfig2).
    public static boolean isReloadRequired() {
        return AdConfig2.isEnabled();
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void setActivity(Activity current) {
        activity = current;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Activity getCurrentActivity() {
        return activity;
    }

    public static boolean isDebug() {
        return debug;
    }

    // Milliseconds since the app state was set up.
    public static long getElapsedTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public static AppEventsLogger getAppEventsLogger() {
        return appEventsLogger;
    }

    // Whether the banner list shows the best-paying banner first: one of the build's ad switches (AdConfig2).
    public static boolean isRevenueMode() {
        return AdConfig2.isEnabled();
    }

    // Set once ads4.AdManager3 is asked to show the video slots on a pause; until then they stay unshown.
    public static void setShowRequested(boolean requested) {
        showRequested = requested;
    }

    public static boolean isVideoAllowed() {
        return showRequested;
    }
}
