package com.britelix.inmobi.common.publish;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.britelix.inmobi.common.log.EventLog;

// Publishes the app's own events to the event log: ad events with their network, purchases, messages from
// the game, and the time each activity spent in the foreground; errors go to the Android log.
public class PublishSdk {

    private static final String TAG = PublishSdk.class.getSimpleName();
    private static long startTime = 0;

    public static void onStart(Activity activity) {
        startTime = SystemClock.elapsedRealtime();
    }

    // Logs the seconds since onStart under the activity's name.
    public static void onStop(Activity activity) {
        if (startTime > 0) {
            EventLog.logEvent(activity.getClass().getSimpleName(), (int) ((SystemClock.elapsedRealtime() - startTime) / 1000), false);
            startTime = 0;
        }
    }

    public static void publishAdEvent(Context context, String event, String network) {
        EventLog.logEvent(event, network, false);
    }

    public static void publishPurchase(Context context, String event, String detail) {
        EventLog.logEvent(event, detail, true);
    }

    public static void publish(String message) {
        EventLog.logEvent(message, 1, false);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
