/*
 * Reports ad revenue and in-app purchases to the Facebook app-events logger that AdUtils supplies,
 * and keeps running revenue totals in app preferences. trackJsonRevenue parses a JSON revenue
 * record, maps its event name and passes positive amounts to trackRevenue. trackRevenue logs the
 * single amount, then adds it to preference-backed buckets chosen by how many hours have passed
 * since a first-use timestamp that elapsedHours stores. Once a bucket's window has passed, it logs
 * that bucket's total one time, guarded by a boolean preference. trackPurchase and logJsonEvent
 * build Bundles for purchase and free-form events, and enableDebugLogging turns on SDK debug
 * output for debuggable builds.
 */
package app.tracking;

import ads.AdUtils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.britelix.inmobi.common.store.BillingSdk;
import com.britelix.inmobi.sdk.ads.AdConfig2;
import com.britelix.inmobi.sdk.ads.AdState;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.StringDecoder;
import app.util3.AppHelper;

public class EventTracker {
    /**
     * Created lazily by getInstance and then reused, so the debuggable flag set by
     * enableDebugLogging is seen by later calls.
     */
    private static EventTracker instance;
    private final String logTag;
    /**
     * Starts false and only changes in enableDebugLogging; while false, trackRevenue skips
     * building its diagnostic string.
     */
    private boolean debuggable;
    private static String flagKeyOne;
    private static String flagKeyTwo;
    private static String flagKeyThree;
    private static String timestampKey;
    private static String bucketKeyOne;
    private static String bucketKeyTwo;
    private static String bucketKeyThree;
    public static String bucketKeyZero;


    static {
        EventTracker.flagKeyOne = "";
        EventTracker.flagKeyTwo = "";
        EventTracker.flagKeyThree = "";
        EventTracker.timestampKey = "";
        EventTracker.bucketKeyOne = "";
        EventTracker.bucketKeyTwo = "";
        EventTracker.bucketKeyThree = "";
        EventTracker.bucketKeyZero = "";
        // The preference keys are assigned once at class load and shared by every instance, so the
        // stored timestamp, bucket totals and flags persist across app runs under the same names.
        flagKeyOne= StringDecoder.decode(new byte[]{},"");
        flagKeyTwo=StringDecoder.decode(new byte[]{},"");
        flagKeyThree=StringDecoder.decode(new byte[]{},"");
        timestampKey= StringDecoder.decode(new byte[]{},"");
        bucketKeyOne= StringDecoder.decode(new byte[]{},"");
        bucketKeyTwo= StringDecoder.decode(new byte[]{},"");
        bucketKeyThree= StringDecoder.decode(new byte[]{},"");
        bucketKeyZero= StringDecoder.decode(new byte[]{},"");
    }

    /**
     * Private so that callers go through getInstance.
     */
    private EventTracker() {
        this.logTag = StringDecoder.decode(new byte[]{},"");
        this.debuggable = false;
    }

    // Whole hours since the stored timestamp; stores the current time if none is saved yet.
    private int elapsedHours() {
        Application application = AdState.getApplication();
        final String timestampKey = EventTracker.timestampKey;
        final long timestamp = AppHelper.getLongPref(application, timestampKey, 0L);
        final long currentTimeMillis = System.currentTimeMillis();
        // Both times are cut down to whole hours before subtracting, so the result counts hour
        // boundaries crossed rather than exact elapsed time: saved at 10:59 and now 11:01 gives 1.
        final int currentHour = (int)(currentTimeMillis / 3600000L);
        final int savedHour = (int)(timestamp / 3600000L);
        // On the first call the timestamp is still 0, so the current time is saved and 0 is
        // returned; later calls measure from that saved moment.
        if (timestamp == 0L) {
            StringDecoder.decode(new byte[]{},"");
            AppHelper.saveLong(AdState.getApplication(), timestampKey, currentTimeMillis);
        }
        return timestamp == 0L ? 0 : currentHour - savedHour;
    }

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static EventTracker getInstance() {
        if (EventTracker.instance == null) {
            EventTracker.instance = new EventTracker();
        }
        return EventTracker.instance;
    }

    /**
     * Compares the key against three decoded constants in order and returns the decoded name
     * paired with the first match, or null when none match.
     */
    private String mapEventName(final String key) {
        if (StringDecoder.decode(new byte[]{},"").equals(key)) {
            return StringDecoder.decode(new byte[]{},"");
        }
        if (StringDecoder.decode(new byte[]{},"").equals(key)) {
            return StringDecoder.decode(new byte[]{},"");
        }
        if (StringDecoder.decode(new byte[]{},"").equals(key)) {
            return StringDecoder.decode(new byte[]{},"");
        }
        return null;
    }

    // Adds the revenue to the stored buckets and logs each bucket once its time window has passed.
    private void trackRevenue(final float revenue, final String eventName) {
        final Boolean defaultFlag = Boolean.FALSE;
        if (this.debuggable) {
            final StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{},""));
            sb.append(revenue);
            sb.append(StringDecoder.decode(new byte[]{},""));
            sb.append(AdConfig2.isDebugEnabled());
            sb.append(StringDecoder.decode(new byte[]{},""));
            sb.append(eventName);
            sb.append(StringDecoder.decode(new byte[]{},""));
            sb.append(revenue);
            sb.toString();
        }
        // When AdConfig2 reports debug mode, one scaled event is logged with the event name
        // attached only if it is non-empty, and the method returns before any bucket is touched.
        if (AdConfig2.isDebugEnabled()) {
            final Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));
            bundle.putInt(StringDecoder.decode(new byte[]{},""), 1);
            if (!TextUtils.isEmpty(eventName)) {
                bundle.putString(StringDecoder.decode(new byte[]{},""), eventName);
            }
            // The logged value is the revenue times 7.85, so 0.02 is sent as 0.157.
            AdUtils.getFacebookLogger().logEvent(StringDecoder.decode(new byte[]{},""), 7.85f * revenue, bundle);
            return;
        }
        // Outside debug mode every call first logs the single revenue amount through
        // logRevenueEvent, whatever the bucket outcome.
        this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), revenue);
        // bucketKeyZero accumulates revenue only while the integer preference read here is at most
        // 8, independent of the hour windows below.
        if (AppHelper.getIntPref(AdUtils.getApplication(), StringDecoder.decode(new byte[]{},""), 0) <= 8) {
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyZero, AppHelper.getFloatPref(AdState.getApplication(), bucketKeyZero, 0.0f) + revenue);
        }
        // Revenue earned under 24 hours in counts toward all three buckets, so a first call of 0.5
        // leaves each bucket at 0.5.
        if (this.elapsedHours() < 24) {
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyOne, AppHelper.getFloatPref(AdState.getApplication(), bucketKeyOne, 0.0f) + revenue);
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyTwo, AppHelper.getFloatPref(AdState.getApplication(), bucketKeyTwo, 0.0f) + revenue);
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyThree, AppHelper.getFloatPref(AdState.getApplication(), bucketKeyThree, 0.0f) + revenue);
        } else if (this.elapsedHours() < 48) {
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyTwo, AppHelper.getFloatPref(AdState.getApplication(), bucketKeyTwo, 0.0f) + revenue);
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyThree, AppHelper.getFloatPref(AdState.getApplication(), bucketKeyThree, 0.0f) + revenue);
            // Between 24 and 48 hours, bucket one stops growing and is reported once; the flag is
            // saved before logging so later calls in this or any later window skip it.
            if (!AppHelper.getBooleanPref(AdState.getApplication(), flagKeyOne, defaultFlag)) {
                final float bucketTotal = AppHelper.getFloatPref(AdState.getApplication(), bucketKeyOne, 0.0f);
                AppHelper.saveBoolean(AdState.getApplication(), flagKeyOne, true);
                this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), bucketTotal);
            }
        } else if (this.elapsedHours() < 72) {
            // Between 48 and 72 hours only bucket three still grows, and buckets one and two are
            // each reported once if not yet sent.
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyThree, AppHelper.getFloatPref(AdState.getApplication(), bucketKeyThree, 0.0f) + revenue);
            if (!AppHelper.getBooleanPref(AdState.getApplication(), flagKeyOne, defaultFlag)) {
                final float bucketTotal = AppHelper.getFloatPref(AdState.getApplication(), bucketKeyOne, 0.0f);
                AppHelper.saveBoolean(AdState.getApplication(), flagKeyOne, true);
                this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), bucketTotal);
            }
            if (!AppHelper.getBooleanPref(AdState.getApplication(), flagKeyTwo, defaultFlag)) {
                final float bucketTotal = AppHelper.getFloatPref(AdState.getApplication(), bucketKeyTwo, 0.0f);
                AppHelper.saveBoolean(AdState.getApplication(), flagKeyTwo, true);
                this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), bucketTotal);
            }
        } else {
            // From 72 hours on no bucket grows; any of the three totals not yet reported is logged
            // once, so a user first seen again after a long gap gets all pending reports in one
            // call.
            if (!AppHelper.getBooleanPref(AdState.getApplication(), flagKeyOne, defaultFlag)) {
                final float bucketTotal = AppHelper.getFloatPref(AdState.getApplication(), bucketKeyOne, 0.0f);
                AppHelper.saveBoolean(AdState.getApplication(), flagKeyOne, true);
                this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), bucketTotal);
            }
            if (!AppHelper.getBooleanPref(AdState.getApplication(), flagKeyTwo, defaultFlag)) {
                final float bucketTotal = AppHelper.getFloatPref(AdState.getApplication(), bucketKeyTwo, 0.0f);
                AppHelper.saveBoolean(AdState.getApplication(), flagKeyTwo, true);
                this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), bucketTotal);
            }
            if (!AppHelper.getBooleanPref(AdState.getApplication(), flagKeyThree, defaultFlag)) {
                final float bucketTotal = AppHelper.getFloatPref(AdState.getApplication(), bucketKeyThree, 0.0f);
                AppHelper.saveBoolean(AdState.getApplication(), flagKeyThree, true);
                this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), bucketTotal);
            }
        }
    }

    /**
     * Builds a Bundle of fixed decoded parameters, adds one extra integer parameter when the event
     * name matches either of two decoded names ignoring case, and logs the revenue scaled by 7.85
     * under the given event name.
     */
    private void logRevenueEvent(final String eventName, final float revenue) {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{},""));
        sb.append(eventName);
        sb.append(StringDecoder.decode(new byte[]{},""));
        sb.append(revenue);
        sb.toString();
        final Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));
        bundle.putInt(StringDecoder.decode(new byte[]{},""), 1);
        bundle.putString(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));
        bundle.putString(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));
        // Names matching neither constant get only the fixed parameters.
        if (StringDecoder.decode(new byte[]{},"").equalsIgnoreCase(eventName)) {
            bundle.putInt(StringDecoder.decode(new byte[]{},""), 1);
        } else if (StringDecoder.decode(new byte[]{},"").equalsIgnoreCase(eventName)) {
            bundle.putInt(StringDecoder.decode(new byte[]{},""), 1);
        }
        AdUtils.getFacebookLogger().logEvent(eventName, 7.85f * revenue, bundle);
    }

    /**
     * Unlike the revenue events, the value is logged unscaled together with the currency and the
     * content string.
     */
    public void logPurchaseEvent(final double value, final String currency, final String content) {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{},""));
        sb.append(value);
        sb.append(StringDecoder.decode(new byte[]{},""));
        sb.append(currency);
        sb.append(StringDecoder.decode(new byte[]{},""));
        sb.append(content);
        sb.toString();
        final Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{},""), currency);
        bundle.putInt(StringDecoder.decode(new byte[]{},""), 1);
        bundle.putString(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));
        bundle.putString(StringDecoder.decode(new byte[]{},""), content);
        AdUtils.getFacebookLogger().logEvent(StringDecoder.decode(new byte[]{},""), value, bundle);
    }

    public void trackPurchase(final Purchase purchase, final String type, final String sku) {
        // Purchases are reported only in AdConfig2 debug mode, and only when the purchase and sku
        // are present.
        if (!AdConfig2.isDebugEnabled()) {
            return;
        }
        if (purchase == null) {
            return;
        }
        if (TextUtils.isEmpty(sku)) {
            return;
        }
        // Also returns early when type equals a decoded constant and purchase.m() is true, or when
        // purchase.l() reports empty.
        if (StringDecoder.decode(new byte[]{},"").equals(type) && purchase.m()) {
            return;
        }
        if (purchase.l().isEmpty()) {
            return;
        }
        final double priceMicros = BillingSdk.getPriceAmountMicros(sku);
        // The store price is in micros, so 1990000 becomes 1.99.
        final double price = priceMicros / 1000000.0;
        final String currency = BillingSdk.getPriceCurrencyCode(sku);
        final String contentId = purchase.c();
        String content;
        try {
            // The content is a one-element JSON array holding an object with the purchase's c()
            // value and the integer 1; if building it throws, an empty content string is logged
            // instead.
            final JSONArray jsonArray = new JSONArray();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{},""), contentId);
            jsonObject.put(StringDecoder.decode(new byte[]{},""), 1);
            jsonArray.put(jsonObject);
            content = jsonArray.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            content = "";
        }
        this.logPurchaseEvent(price, currency, content);
    }

    /**
     * Returns without logging when no logger is available, so callers need not check for one.
     */
    public void logJsonEvent(final String eventName, final String json) {
        if (AdUtils.getFacebookLogger() == null) {
            return;
        }

        Bundle bundle = new Bundle();

        try {
            // Only top-level keys are copied; org.json parses a whole number that fits in an int
            // as Integer, one that does not as Long, and a decimal as Double.
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key) && jsonObject.has(key)) {
                    Object value = jsonObject.get(key);
                    if ((value instanceof String)) {
                        bundle.putString(key, ((String) value));
                        continue;
                    }
                    // Values of any other type, such as Long, Boolean or nested objects and
                    // arrays, are skipped.
                    if ((value instanceof Double)) {
                        bundle.putDouble(key, ((Double) value));
                        continue;
                    }
                    if ((value instanceof Float)) {
                        bundle.putFloat(key, ((Float) value));
                        continue;
                    }
                    if ((value instanceof Integer)) {
                        bundle.putInt(key, ((Integer) value));
                    }
                }
            }
        } catch (Exception ex) {
            // A parse failure keeps whatever entries were copied before it, and the event is still
            // logged below.
            ex.printStackTrace();
        }

        // With no usable parameters the event is logged by name alone.
        if (!bundle.isEmpty()) {
            AdUtils.getFacebookLogger().logEvent(eventName, bundle);
        } else {
            AdUtils.getFacebookLogger().logEvent(eventName);
        }
    }

    public void enableDebugLogging() {
        // Reads the debuggable bit from the manifest flags; a release build leaves debuggable
        // false and the SDK settings untouched.
        this.debuggable = ((AdState.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)!=0);
        if (this.debuggable) {
            StringDecoder.decode(new byte[]{},"");
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }

    /**
     * Every failure, including malformed JSON or a missing field, is caught and printed, so
     * callers never see an exception.
     */
    public void trackJsonRevenue(final String json) {
        try {
            if (AdUtils.getFacebookLogger() == null) {
                StringDecoder.decode(new byte[]{},"");
                return;
            }
            final JSONObject jsonObject = new JSONObject(json);
            final double revenue = jsonObject.getDouble(StringDecoder.decode(new byte[]{},""));
            // A key that mapEventName does not recognize yields a null name, which trackRevenue
            // accepts.
            final String eventName = this.mapEventName(jsonObject.getString(StringDecoder.decode(new byte[]{},"")));
            final StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{},""));
            sb.append(revenue);
            sb.toString();
            // Zero or negative amounts are ignored, and the double is narrowed to float for
            // storage in the float preferences.
            if (revenue > 0.0) {
                this.trackRevenue((float)revenue, eventName);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
