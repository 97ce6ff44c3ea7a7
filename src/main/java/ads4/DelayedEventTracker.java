/*
 * Sends one event each to Firebase Analytics and AdjustSdk when the code runs more than 24 and at
 * most 48 hours after a stored install time. The install time is written to prefs by the first
 * hoursSinceInstall call. Per-channel boolean prefs keep each event to one send. The Firebase
 * event needs initFirebase first; the Adjust event does not.
 */
package ads4;

import ads.AdUtils;

import codec.StringDecoder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.britelix.inmobi.common.adjust.AdjustSdk;
import com.britelix.inmobi.sdk.ads.AdState;

import app.util3.AppHelper;

public class DelayedEventTracker {
    private static final DelayedEventTracker instance = new DelayedEventTracker();
    private static String firebaseFlagKey = "";
    private static String adjustFlagKey = "";
    private static String installTimeKey = "";
    private final String cacheKey = StringDecoder.decode(new byte[]{}, "");
    public boolean sent = false;
    private FirebaseAnalytics firebaseAnalytics;

    static {
        byte[] firebaseKeyBytes = new byte[0];
        firebaseFlagKey = StringDecoder.decode(firebaseKeyBytes, "");
        byte[] adjustKeyBytes = new byte[0];
        adjustFlagKey = StringDecoder.decode(adjustKeyBytes, "");
        byte[] installKeyBytes = new byte[0];
        installTimeKey = StringDecoder.decode(installKeyBytes, "");
    }

    private DelayedEventTracker() {
        firebaseAnalytics = null;
    }

    public static DelayedEventTracker getInstance() {
        return instance;
    }

    // Stores the current time as the install time on the first call.
    private int hoursSinceInstall() {
        // Hours are floored separately, so the result counts crossed hour boundaries. An install
        // at 3,600,000,000 ms (hour 1000) and now at 3,690,000,000 ms (hour 1025) give 25.
        long installTime = AppHelper.getLongPref(AdState.getApplication(), installTimeKey, 0L);
        long time = System.currentTimeMillis();
        int currentHours = (int) (time / 3600000);
        int installHours = (int) (installTime / 3600000);
        if (installTime == 0L) {
            StringDecoder.decode(new byte[]{}, "");
            AppHelper.saveLong(AdState.getApplication(), installTimeKey, time);
        }
        // The first call returns 0, so no event is sent on that run.
        return installTime == 0L ? 0 : currentHours - installHours;
    }

    private void sendFirebaseEvent() {
        // Does nothing until initFirebase has created the client, and the sent flag stays false
        // until then.
        if (firebaseAnalytics == null) return;
        if (hoursSinceInstall() > 24 && hoursSinceInstall() <= 48) {
            boolean alreadySent = AppHelper.getBooleanPref(AdState.getApplication(), firebaseFlagKey, Boolean.FALSE);
            if (!alreadySent) {
                String eventName = StringDecoder.decode(new byte[]{}, "");
                firebaseAnalytics.logEvent(eventName, null);
                AppHelper.saveBoolean(AdState.getApplication(), firebaseFlagKey, true);
            }
        }
    }

    public void initFirebase() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(AdUtils.getApplication());
        }
    }

    public void sendDelayedEvents() {
        sendFirebaseEvent();
        sendAdjustEvent();
    }

    public void sendAdjustEvent() {
        if (hoursSinceInstall() > 24 && hoursSinceInstall() <= 48) {
            boolean alreadySent = AppHelper.getBooleanPref(AdState.getApplication(), adjustFlagKey, Boolean.FALSE);
            // The flag is saved right after the event, so later calls within the window skip it.
            if (!alreadySent) {
                String eventName = StringDecoder.decode(new byte[]{}, "");
                AdjustSdk.trackEventSimple(eventName);
                AppHelper.saveBoolean(AdState.getApplication(), adjustFlagKey, true);
            }
        }
    }
}
