package com.britelix.inmobi.common.log;

import android.content.Context;

import app.util3.AppHelper;

// The event log's preferences: AppHelper's, where a key that holds a value of another type reads as the default.
public class Prefs extends AppHelper {

    public static String getString(Context context, String key, String defaultValue) {
        try {
            return getString2(context, key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static long getLong(Context context, String key, long defaultValue) {
        try {
            return getLong2(context, key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    // The log's schema version, which is also an event's priority.
    public static int getSchemaVersion() {
        return ReportConfig.schemaVersion;
    }
}
