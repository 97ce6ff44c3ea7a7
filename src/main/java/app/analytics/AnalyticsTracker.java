/*
 * Turns ad revenue amounts into Firebase Analytics events and Adjust revenue events, keeping
 * running totals in app preferences. The singleton from getInstance needs init first: it creates
 * the FirebaseAnalytics handle, sets debug from the app's debuggable flag and fills the weights
 * map, and several logging paths return early while that handle is null. onPayloadReceived stores
 * five threshold values. onConfigReceived then feeds positive revenue into processRevenue, which
 * resets its sums when the stored 24-hour window rolls and updates a cumulative total, a daily sum
 * and one weighted sum per weight. logRevenue logs a per-call amount and one-time milestone
 * events, and adds to a second accumulator.
 */
package app.analytics;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.britelix.inmobi.common.adjust.AdjustSdk;
import com.britelix.inmobi.sdk.ads.AdConfig2;
import com.britelix.inmobi.sdk.ads.AdState;

import ads2.StatusReporter;

import app.util3.AppHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import decoder.StringDecoder;

public class AnalyticsTracker {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AnalyticsTracker instance;

    // Preference keys, decoded at class load
    private static String keyPrefix, timeKey, weeklyTimeKey, revenueKey, dailyRevenueKey, weeklyRevenueKey;
    private static String installTimeKey, notified9Key, notifiedKey, counterKey;

    static {
        keyPrefix = StringDecoder.decode(new byte[]{}, "");
        timeKey = StringDecoder.decode(new byte[]{}, "");
        weeklyTimeKey = StringDecoder.decode(new byte[]{}, "");
        installTimeKey = StringDecoder.decode(new byte[]{}, "");
        revenueKey = StringDecoder.decode(new byte[]{}, "");
        dailyRevenueKey = StringDecoder.decode(new byte[]{}, "");
        weeklyRevenueKey = StringDecoder.decode(new byte[]{}, "");
        notified9Key = StringDecoder.decode(new byte[]{}, "");
        notifiedKey = StringDecoder.decode(new byte[]{}, "");
        counterKey = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Placed between AdConfig2's event prefix and the event name in buildEventName.
     */
    private final String prefix = StringDecoder.decode(new byte[]{}, "");
    /**
     * Weight name to revenue multiplier; init puts the values 0.9 down to 0.5, and
     * sendWeightedEvents keeps one stored sum per entry.
     */
    private final Map<String, Double> weights = new HashMap<>();
    private FirebaseAnalytics firebaseAnalytics = null;
    private AnalyticsTracker() { }

    /**
     * Last accepted threshold payload; while it is empty, accumulateRevenue skips the cumulative
     * total and no threshold events can fire.
     */
    private String lastPayload = "";

    /**
     * Set in init from the debuggable flag; gates only the building of diagnostic message strings.
     */
    private boolean debug = false;

    private String withPrefix(String key) {
        return keyPrefix + key;
    }

    // Once 24 hours have passed, moves the start stored under key forward by whole days
    private static boolean rollDailyWindow(String key) {
        long now = System.currentTimeMillis();
        long last = AppHelper.getLongPref(AdState.getApplication(), key, 0L);
        int hourNow = (int) (now / (1000 * 60 * 60));
        int hourLast = (int) (last / (1000 * 60 * 60));
        if (hourNow - hourLast >= 24) {
            // The integer division drops partial days, and 24L switches the product to long so the
            // milliseconds do not overflow int.
            long newLast = last + (hourNow - hourLast) / 24 * 24L * 60 * 60 * 1000;
            if (last == 0) {
                newLast = now;
            }
            AppHelper.saveLong(AdState.getApplication(), key, newLast);
            return true;
        }
        return false;
    }

    private void reportDaily(double value) {
        logAdjustEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), value);
    }

    /**
     * On first use no install time is stored, so the current time is saved and 0 is returned; the
     * count therefore starts at the first call. A clock set back can make the result negative.
     */
    private int hoursSinceInstall() {
        long now = System.currentTimeMillis();
        long installTime = AppHelper.getLongPref(AdState.getApplication(), installTimeKey, 0);
        int nowHours = (int) (now / (1000 * 60 * 60));
        int installHours = (int) (installTime / (1000 * 60 * 60));
        if (installTime == 0) {
            StringDecoder.decode(new byte[]{}, "");
            installTime = now;
            installHours = nowHours;
            AppHelper.saveLong(AdState.getApplication(), installTimeKey, installTime);
        }
        return nowHours - installHours;
    }

    private boolean isEnabled() {
        return AdConfig2.isEnabled();
    }

    /**
     * Uses the same 24-hour roll as the daily path, but with its own time key, so this sum resets
     * on its own schedule.
     */
    private void accumulateWeekly(double amount) {
        if (rollDailyWindow(weeklyTimeKey)) {
            StringDecoder.decode(new byte[]{}, "");
            AppHelper.saveFloat(AdState.getApplication(), weeklyRevenueKey, 0);
        }

        // The stored value is a float, so the sum carries float precision.
        float current = (float) (AppHelper.getFloatPref(AdState.getApplication(), weeklyRevenueKey, 0.0F) + amount);
        if (debug) {
            String message = StringDecoder.decode(new byte[]{}, "") + current;
        }
        // Sums below 0.01 are carried forward. Example: 0.004 is stored, then adding 0.007 gives
        // 0.011, which is reported as one event and the sum resets to 0.
        if (current >= 0.01f) {
            reportWeekly(current);
            AppHelper.saveFloat(AdState.getApplication(), weeklyRevenueKey, 0);
        } else {
            AppHelper.saveFloat(AdState.getApplication(), weeklyRevenueKey, current);
        }
    }

    private void reportWeekly(double value) {
        logAdjustEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), value);
    }

    private String buildEventName(String eventName) {
        return AdConfig2.getEventPrefix() + prefix + eventName;
    }

    /**
     * All five getDouble calls run before any assignment, so a missing or non-numeric key throws
     * and leaves every threshold unchanged. The values are stored in reverse order: the first key
     * read ends up in thresholds[4].
     */
    private void parseThresholds(String payload) {
        if (!isEnabled()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(payload);
            double t1 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double t2 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double t3 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double t4 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double t5 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            thresholds[0] = t5;
            thresholds[1] = t4;
            thresholds[2] = t3;
            thresholds[3] = t2;
            thresholds[4] = t1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The roll check runs before any sum is added. This clears the cumulative, daily and
     * per-weight sums first, so the new revenue counts toward the new window and not the old one.
     */
    private void processRevenue(double revenue) {
        if (!isEnabled()) {
            return;
        }
        if (debug) {
            String message = StringDecoder.decode(new byte[]{}, "") + revenue;
        }
        if (rollDailyWindow(timeKey)) {
            StringDecoder.decode(new byte[]{}, "");
            AppHelper.saveFloat(AdState.getApplication(), revenueKey, 0);
            AppHelper.saveFloat(AdState.getApplication(), dailyRevenueKey, 0);
            for (String k : weights.keySet()) {
                AppHelper.saveFloat(AdState.getApplication(), withPrefix(k), 0);
            }
        }

        accumulateRevenue(revenue);
        accumulateDaily(revenue);
        sendWeightedEvents(revenue);
    }

    /**
     * Same carry-and-flush rule as the weekly path: amounts build up in dailyRevenueKey until 0.01
     * is reached, then reportDaily sends the total and the sum resets.
     */
    private void accumulateDaily(double amount) {
        float current = (float) (AppHelper.getFloatPref(AdState.getApplication(), dailyRevenueKey, 0.0F) + amount);
        if (debug) {
            String message = StringDecoder.decode(new byte[]{}, "") + current;
        }
        if (current >= 0.01f) {
            reportDaily(current);
            AppHelper.saveFloat(AdState.getApplication(), dailyRevenueKey, 0);
        } else {
            AppHelper.saveFloat(AdState.getApplication(), dailyRevenueKey, current);
        }
    }

    /**
     * For each weight, weight times revenue is added to that weight's stored sum. Once the sum
     * reaches 0.01, an event named with the weight name appended is logged and the sum resets;
     * otherwise the sum is saved. Example: revenue 0.02 with weight 0.9 gives 0.018, which is
     * logged at once. Each entry has its own try block, so one failure does not skip the other
     * weights.
     */
    private void sendWeightedEvents(double revenue) {
        if (firebaseAnalytics == null) {
            return;
        }
        for (Map.Entry<String, Double> entry : weights.entrySet()) {
            try {
                String name = entry.getKey();
                double weight = entry.getValue();
                String pref = withPrefix(name);
                float value = (float) (AppHelper.getFloatPref(AdState.getApplication(), pref, 0.0F) + weight * revenue);
                if (debug) {
                    String message = StringDecoder.decode(new byte[]{}, "") + value;
                }
                if (value >= 0.01f) {
                    Bundle params = new Bundle();
                    params.putDouble(StringDecoder.decode(new byte[]{}, ""), value);
                    params.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    firebaseAnalytics.logEvent(buildEventName(StringDecoder.decode(new byte[]{}, "") + name), params);
                    if (debug) {
                        String message = StringDecoder.decode(new byte[]{}, "") + name;
                    }
                    AppHelper.saveFloat(AdState.getApplication(), pref, 0);
                } else {
                    AppHelper.saveFloat(AdState.getApplication(), pref, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lazily creates the single instance; callers still need init before events reach Firebase.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Reads the total before adding so the crossing check can compare the old and new values.
     */
    private void accumulateRevenue(double amount) {
        if (TextUtils.isEmpty(lastPayload)) {
            return;
        }

        double before = AppHelper.getFloatPref(AdState.getApplication(), revenueKey, 0.0F);
        float after = (float) (amount + before);
        AppHelper.saveFloat(AdState.getApplication(), revenueKey, after);
        logThresholdCrossings(before, after);
    }

    /**
     * An event fires only for thresholds the total passes in this update (before < t <= after). A
     * total already past a threshold never re-fires it until processRevenue's daily reset clears
     * the total. Example: thresholds {1, 2, 3, 4, 5} with 0.9 moving to 2.1 logs indices 0 and 1.
     */
    private void logThresholdCrossings(double before, double after) {
        if (firebaseAnalytics == null) {
            return;
        }
        for (int i = 0; i < thresholds.length; i++) {
            double threshold = thresholds[i];
            if (before < threshold && after >= threshold) {
                Bundle params = new Bundle();
                params.putDouble(StringDecoder.decode(new byte[]{}, ""), threshold);
                params.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                String evt;
                // Each array index maps to its own event name, and index 4 uses the default
                // branch.
                switch (i) {
                    case 0:
                        evt = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 1:
                        evt = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 2:
                        evt = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 3:
                        evt = StringDecoder.decode(new byte[]{}, "");
                        break;
                    default:
                        evt = StringDecoder.decode(new byte[]{}, "");
                        break;
                }
                firebaseAnalytics.logEvent(buildEventName(evt), params);
                if (debug) {
                    String message = StringDecoder.decode(new byte[]{}, "") + evt;
                }
            }
        }
    }

    private double[] thresholds = new double[5];

    /**
     * Copies six fields from the payload into one event. optString gives an empty string for
     * missing keys and optDouble gives NaN, so missing fields do not throw; malformed JSON is
     * caught and nothing is logged.
     */
    private void logPayload(String json) {
        try {
            if (firebaseAnalytics == null) {
                return;
            }
            JSONObject obj = new JSONObject(json);
            Bundle params = new Bundle();
            params.putString(StringDecoder.decode(new byte[]{}, ""), obj.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""), obj.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""), obj.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""), obj.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putDouble(StringDecoder.decode(new byte[]{}, ""), obj.optDouble(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""), obj.optString(StringDecoder.decode(new byte[]{}, "")));
            firebaseAnalytics.logEvent(StringDecoder.decode(new byte[]{}, ""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always logs the amount under evt. Separately, an amount of 9.0 or more logs a milestone
     * event once, guarded by a stored flag.
     */
    private void logEvent(String evt, double amount) {
        try {
            Bundle params = new Bundle();
            params.putDouble(StringDecoder.decode(new byte[]{}, ""), amount);
            params.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            firebaseAnalytics.logEvent(evt, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (amount >= 9.0) {
            boolean notified = AppHelper.getBooleanPref(AdState.getApplication(), notified9Key, Boolean.FALSE);
            if (!notified) {
                try {
                    Bundle p = new Bundle();
                    p.putDouble(StringDecoder.decode(new byte[]{}, ""), amount);
                    p.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    firebaseAnalytics.logEvent(StringDecoder.decode(new byte[]{}, ""), p);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppHelper.saveBoolean(AdState.getApplication(), notified9Key, true);
            }
        }

        // Only within the first 168 hours (7 days) after the first recorded time
        if (hoursSinceInstall() >= 0 && hoursSinceInstall() <= 168) {
            // The counter only advances inside the time window. Calls one and two move it 0 to 1
            // and 1 to 2, and the third call logs the one-time event and sets notifiedKey. Because
            // the counter stops at 2, later calls only check the flag.
            int count = AppHelper.getIntPref(AdState.getApplication(), counterKey, 0);
            if (count >= 2) {
                boolean notified = AppHelper.getBooleanPref(AdState.getApplication(), notifiedKey, Boolean.FALSE);
                if (!notified) {
                    try {
                        Bundle p = new Bundle();
                        p.putDouble(StringDecoder.decode(new byte[]{}, ""), amount);
                        p.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        firebaseAnalytics.logEvent(StringDecoder.decode(new byte[]{}, ""), p);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppHelper.saveBoolean(AdState.getApplication(), notifiedKey, true);
                }
            } else {
                AppHelper.saveInt(AdState.getApplication(), counterKey, count + 1);
            }
        }
    }

    /**
     * The Firebase event needs init, but the Adjust revenue event is sent even when Firebase is
     * not set up.
     */
    private void logAdjustEvent(String eventName, String adjustEventName, double amount) {
        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putDouble(StringDecoder.decode(new byte[]{}, ""), amount);
            params.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            firebaseAnalytics.logEvent(buildEventName(eventName), params);
            if (debug) {
                String message = StringDecoder.decode(new byte[]{}, "") + eventName;
            }
        }
        AdjustSdk.trackRevenueEventByName(adjustEventName, amount, StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * logPayload runs before the enabled check, so the payload is logged even when tracking is
     * disabled. Missing, zero or negative revenue is not accumulated; missing or malformed values
     * are caught and printed.
     */
    public void onConfigReceived(String payload) {
        logPayload(payload);
        if (!isEnabled()) {
            return;
        }

        try {
            JSONObject json = new JSONObject(payload);
            double revenue = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            if (revenue > 0) {
                processRevenue(revenue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The token arrives asynchronously through the completion listener. On failure the method
     * returns without reporting, and only a non-empty token is passed to StatusReporter.
     */
    public void fetchPushToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            StringDecoder.decode(new byte[]{}, "");
                            StringDecoder.decode(new byte[]{}, "");
                            task.getException();
                            return;
                        }

                        String token = task.getResult();
                        if (!TextUtils.isEmpty(token)) {
                            StatusReporter.getInstance().reportStatus(token);
                        }
                        StringDecoder.decode(new byte[]{}, "");
                        String message = StringDecoder.decode(new byte[]{}, "") + token;
                    }
                });
    }

    /**
     * Does nothing before init or for an empty string.
     */
    public void logStringEvent(String str) {
        if (firebaseAnalytics != null && !TextUtils.isEmpty(str)) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, ""), str);
            firebaseAnalytics.logEvent(StringDecoder.decode(new byte[]{}, ""), bundle);
        }
    }

    /**
     * Ignores empty payloads and one equal to a fixed string. lastPayload is set before parsing,
     * so revenue accumulation begins even if the thresholds fail to parse.
     */
    public void onPayloadReceived(String payload) {
        if (!isEnabled()) {
            return;
        }
        if (debug) {
            String message = StringDecoder.decode(new byte[]{}, "") + payload;
        }
        if (!TextUtils.isEmpty(payload) && !TextUtils.equals(payload, StringDecoder.decode(new byte[]{}, ""))) {
            lastPayload = payload;
            parseThresholds(payload);
        }
    }

    /**
     * Only String, Double, Float and Integer values are copied, so other types such as Long,
     * Boolean or nested objects are dropped. If the JSON is malformed, the event is still logged
     * with whatever parameters were collected before the error, possibly none.
     */
    public void logJsonEvent(String eventName, String paramsJson) {
        if (firebaseAnalytics == null) {
            return;
        }

        Bundle params = new Bundle();
        try {
            JSONObject json = new JSONObject(paramsJson);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key) && json.has(key)) {
                    Object value = json.get(key);
                    if (value instanceof String) {
                        params.putString(key, (String) value);
                    } else if (value instanceof Double) {
                        params.putDouble(key, (Double) value);
                    } else if (value instanceof Float) {
                        params.putFloat(key, (Float) value);
                    } else if (value instanceof Integer) {
                        params.putInt(key, (Integer) value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        firebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * Must run before revenue arrives, or weighted and threshold events are skipped. A second call
     * puts the same keys again, and the map replaces their values rather than adding entries.
     */
    public void init() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(AdState.getApplication());
        debug = ((AdState.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        weights.put(StringDecoder.decode(new byte[]{}, ""), 0.9);
        weights.put(StringDecoder.decode(new byte[]{}, ""), 0.8);
        weights.put(StringDecoder.decode(new byte[]{}, ""), 0.7);
        weights.put(StringDecoder.decode(new byte[]{}, ""), 0.6);
        weights.put(StringDecoder.decode(new byte[]{}, ""), 0.5);
    }

    /**
     * Chooses between two event names by comparing name with a fixed string. The amount is then
     * logged with its milestone checks and added to the weekly accumulator.
     */
    public void logRevenue(String name, double revenue) {
        String evtKey = StringDecoder.decode(new byte[]{}, "");
        if (TextUtils.equals(name, StringDecoder.decode(new byte[]{}, ""))) {
            evtKey = StringDecoder.decode(new byte[]{}, "");
        }
        logEvent(evtKey, revenue);
        accumulateWeekly(revenue);
    }
}
