package app.tracking;

import ads.AdUtils;

import android.app.Application;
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
    private static EventTracker instance;
    private final String logTag;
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
        flagKeyOne= StringDecoder.decode(new byte[]{},"");
        flagKeyTwo=StringDecoder.decode(new byte[]{},"");
        flagKeyThree=StringDecoder.decode(new byte[]{},"");
        timestampKey= StringDecoder.decode(new byte[]{},"");
        bucketKeyOne= StringDecoder.decode(new byte[]{},"");
        bucketKeyTwo= StringDecoder.decode(new byte[]{},"");
        bucketKeyThree= StringDecoder.decode(new byte[]{},"");
        bucketKeyZero= StringDecoder.decode(new byte[]{},"");
    }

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
        final int n = (int)(currentTimeMillis / 3600000L);
        final int n2 = (int)(timestamp / 3600000L);
        if (timestamp == 0L) {
            StringDecoder.decode(new byte[]{},"");
            AppHelper.saveLong(AdState.getApplication(), timestampKey, currentTimeMillis);
        }
        return timestamp == 0L ? 0 : n - n2;
    }

    public static EventTracker getInstance() {
        if (EventTracker.instance == null) {
            EventTracker.instance = new EventTracker();
        }
        return EventTracker.instance;
    }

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
    private void trackRevenue(final float n, final String s) {
        final Boolean defaultFlag = Boolean.FALSE;
        if (this.debuggable) {
            final StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{},""));
            sb.append(n);
            sb.append(StringDecoder.decode(new byte[]{},""));
            sb.append(AdConfig2.isDebugEnabled());
            sb.append(StringDecoder.decode(new byte[]{},""));
            sb.append(s);
            sb.append(StringDecoder.decode(new byte[]{},""));
            sb.append(n);
            sb.toString();
        }
        if (AdConfig2.isDebugEnabled()) {
            final Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));
            bundle.putInt(StringDecoder.decode(new byte[]{},""), 1);
            if (!TextUtils.isEmpty(s)) {
                bundle.putString(StringDecoder.decode(new byte[]{},""), s);
            }
            AdUtils.getFacebookLogger().logEvent(StringDecoder.decode(new byte[]{},""), 7.85f * n, bundle);
            return;
        }
        this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), n);
        if (AppHelper.getIntPref(AdUtils.getApplication(), StringDecoder.decode(new byte[]{},""), 0) <= 8) {
            final Application application = AdState.getApplication();
            final String bucketKeyZero = EventTracker.bucketKeyZero;
            final float n2 = AppHelper.getFloatPref(application, bucketKeyZero, 0.0f) + n;
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyZero, n2);
        }
        if (this.elapsedHours() < 24) {
            final Application application2 = AdState.getApplication();
            final String bucketKeyOne = EventTracker.bucketKeyOne;
            final float n3 = AppHelper.getFloatPref(application2, bucketKeyOne, 0.0f) + n;
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyOne, n3);
            final Application application3 = AdState.getApplication();
            final String bucketKeyTwo = EventTracker.bucketKeyTwo;
            final float n4 = AppHelper.getFloatPref(application3, bucketKeyTwo, 0.0f) + n;
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyTwo, n4);
            final Application application4 = AdState.getApplication();
            final String bucketKeyThree = EventTracker.bucketKeyThree;
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyThree, AppHelper.getFloatPref(application4, bucketKeyThree, 0.0f) + n);
        } else if (this.elapsedHours() < 48) {
            final Application application5 = AdState.getApplication();
            final String bucketKeyTwo2 = EventTracker.bucketKeyTwo;
            final float n5 = AppHelper.getFloatPref(application5, bucketKeyTwo2, 0.0f) + n;
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyTwo2, n5);
            final Application application6 = AdState.getApplication();
            final String bucketKeyThree2 = EventTracker.bucketKeyThree;
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyThree2, AppHelper.getFloatPref(application6, bucketKeyThree2, 0.0f) + n);
            final Application application7 = AdState.getApplication();
            final String flagKeyOne = EventTracker.flagKeyOne;
            if (!AppHelper.getBooleanPref(application7, flagKeyOne, defaultFlag)) {
                final float floatPref = AppHelper.getFloatPref(AdState.getApplication(), EventTracker.bucketKeyOne, 0.0f);
                AppHelper.saveBoolean(AdState.getApplication(), flagKeyOne, true);
                this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), floatPref);
            }
        } else if (this.elapsedHours() < 72) {
            final Application application8 = AdState.getApplication();
            final String bucketKeyThree3 = EventTracker.bucketKeyThree;
            AppHelper.saveFloat(AdState.getApplication(), bucketKeyThree3, AppHelper.getFloatPref(application8, bucketKeyThree3, 0.0f) + n);
            final Application application9 = AdState.getApplication();
            final String flagKeyOne2 = EventTracker.flagKeyOne;
            if (!AppHelper.getBooleanPref(application9, flagKeyOne2, defaultFlag)) {
                final float floatPref2 = AppHelper.getFloatPref(AdState.getApplication(), EventTracker.bucketKeyOne, 0.0f);
                AppHelper.saveBoolean(AdState.getApplication(), flagKeyOne2, true);
                this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), floatPref2);
            }
            final Application application10 = AdState.getApplication();
            final String flagKeyTwo = EventTracker.flagKeyTwo;
            if (!AppHelper.getBooleanPref(application10, flagKeyTwo, defaultFlag)) {
                final float floatPref3 = AppHelper.getFloatPref(AdState.getApplication(), EventTracker.bucketKeyTwo, 0.0f);
                AppHelper.saveBoolean(AdState.getApplication(), flagKeyTwo, true);
                this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), floatPref3);
            }
        } else {
            final Application application11 = AdState.getApplication();
            final String flagKeyOne3 = EventTracker.flagKeyOne;
            if (!AppHelper.getBooleanPref(application11, flagKeyOne3, defaultFlag)) {
                final float floatPref4 = AppHelper.getFloatPref(AdState.getApplication(), EventTracker.bucketKeyOne, 0.0f);
                AppHelper.saveBoolean(AdState.getApplication(), flagKeyOne3, true);
                this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), floatPref4);
            }
            final Application application12 = AdState.getApplication();
            final String flagKeyTwo2 = EventTracker.flagKeyTwo;
            if (!AppHelper.getBooleanPref(application12, flagKeyTwo2, defaultFlag)) {
                final float floatPref5 = AppHelper.getFloatPref(AdState.getApplication(), EventTracker.bucketKeyTwo, 0.0f);
                AppHelper.saveBoolean(AdState.getApplication(), flagKeyTwo2, true);
                this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), floatPref5);
            }
            final Application application13 = AdState.getApplication();
            final String flagKeyThree = EventTracker.flagKeyThree;
            if (!AppHelper.getBooleanPref(application13, flagKeyThree, defaultFlag)) {
                final float floatPref6 = AppHelper.getFloatPref(AdState.getApplication(), EventTracker.bucketKeyThree, 0.0f);
                AppHelper.saveBoolean(AdState.getApplication(), flagKeyThree, true);
                this.logRevenueEvent(StringDecoder.decode(new byte[]{},""), floatPref6);
            }
        }
    }

    private void logRevenueEvent(final String s, final float n) {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{},""));
        sb.append(s);
        sb.append(StringDecoder.decode(new byte[]{},""));
        sb.append(n);
        sb.toString();
        final Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));
        bundle.putInt(StringDecoder.decode(new byte[]{},""), 1);
        bundle.putString(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));
        bundle.putString(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));
        if (StringDecoder.decode(new byte[]{},"").equalsIgnoreCase(s)) {
            bundle.putInt(StringDecoder.decode(new byte[]{},""), 1);
        } else if (StringDecoder.decode(new byte[]{},"").equalsIgnoreCase(s)) {
            bundle.putInt(StringDecoder.decode(new byte[]{},""), 1);
        }
        AdUtils.getFacebookLogger().logEvent(s, 7.85f * n, bundle);
    }

    public void logPurchaseEvent(final double n, final String key, final String s) {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{},""));
        sb.append(n);
        sb.append(StringDecoder.decode(new byte[]{},""));
        sb.append(key);
        sb.append(StringDecoder.decode(new byte[]{},""));
        sb.append(s);
        sb.toString();
        final Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{},""), key);
        bundle.putInt(StringDecoder.decode(new byte[]{},""), 1);
        bundle.putString(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));
        bundle.putString(StringDecoder.decode(new byte[]{},""), s);
        AdUtils.getFacebookLogger().logEvent(StringDecoder.decode(new byte[]{},""), n, bundle);
    }

    public void trackPurchase(final Purchase purchase, final String s, final String s2) {
        if (!AdConfig2.isDebugEnabled()) {
            return;
        }
        if (purchase == null) {
            return;
        }
        if (TextUtils.isEmpty(s2)) {
            return;
        }
        if (StringDecoder.decode(new byte[]{},"").equals(s) && purchase.m()) {
            return;
        }
        if (purchase.l().isEmpty()) {
            return;
        }
        final double priceMicros = BillingSdk.getPriceAmountMicros(s2);
        final double n = priceMicros / 1000000.0;
        final String currency = BillingSdk.getPriceCurrencyCode(s2);
        final String contentId = purchase.c();
        String content;
        try {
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
        this.logPurchaseEvent(n, currency, content);
    }

    public void logJsonEvent(final String eventName, final String json) {
        if (AdUtils.getFacebookLogger() == null) {
            return;
        }

        Bundle bundle = new Bundle();

        try {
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
            ex.printStackTrace();
        }

        if (!bundle.isEmpty()) {
            AdUtils.getFacebookLogger().logEvent(eventName, bundle);
        } else {
            AdUtils.getFacebookLogger().logEvent(eventName);
        }
    }

    public void enableDebugLogging() {
        this.debuggable = ((AdState.getApplication().getApplicationInfo().flags & 0x2)!=0);
        if (this.debuggable) {
            StringDecoder.decode(new byte[]{},"");
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }

    public void trackJsonRevenue(final String s) {
        try {
            if (AdUtils.getFacebookLogger() == null) {
                StringDecoder.decode(new byte[]{},"");
                return;
            }
            final JSONObject jsonObject = new JSONObject(s);
            final double double1 = jsonObject.getDouble(StringDecoder.decode(new byte[]{},""));
            final String mapEventName = this.mapEventName(jsonObject.getString(StringDecoder.decode(new byte[]{},"")));
            final StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{},""));
            sb.append(double1);
            sb.toString();
            if (double1 > 0.0) {
                this.trackRevenue((float)double1, mapEventName);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
