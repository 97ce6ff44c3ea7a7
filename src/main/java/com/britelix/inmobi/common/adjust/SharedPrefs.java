/*
 * Wraps one lazily opened private SharedPreferences file, named from the package name plus a
 * decoded suffix, with typed getters and setters, and adds JSON helpers. Every getter returns its
 * default and every setter returns silently when the context is null. Setters use commit(), so
 * each write is synchronous on the calling thread, which is why the ApplySharedPref lint is
 * suppressed. The JSON put helpers print any exception instead of throwing it. parseJsonMap turns
 * a flat JSON object back into a string map for AdjustStore.
 */
package com.britelix.inmobi.common.adjust;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import decoding.StringDecoder;

@SuppressLint("ApplySharedPref")
public class SharedPrefs {

    /**
     * Cached after the first getPrefs call and never reset, so later contexts are ignored and the
     * file stays the one named from the first context's package.
     */
    private static SharedPreferences prefs;

    public static float getFloat2(Context context, String key, float defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sharedPreferences = getPrefs(context);
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public static int getInt2(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sharedPreferences = getPrefs(context);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static long getLong2(Context context, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sharedPreferences = getPrefs(context);
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * synchronized so two first callers cannot both open the file; the null check and assignment
     * run under the class lock.
     */
    private synchronized static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            String fileName = context.getPackageName() + StringDecoder.decode(new byte[]{}, "");
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * getBoolean takes a primitive, so a null default with a non-null context throws
     * NullPointerException, while a null context returns the null default unchanged.
     */
    public static Boolean getBoolean2(Context context, String key, Boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sharedPreferences = getPrefs(context);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static String getString2(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sharedPreferences = getPrefs(context);
        return sharedPreferences.getString(key, defaultValue);
    }

    public static Map<String, String> parseJsonMap(String jsonString) {
        // Returns null for null, empty or unparsable input, and a map otherwise.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            Iterator<String> keys = jsonObj.keys();
            Map<String, String> parameters = new HashMap<String, String>();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                // Empty keys are dropped, so an object whose only key is empty yields an empty
                // map.
                if (!TextUtils.isEmpty(key)) {
                    if (jsonObj.has(key)) {
                        // getString turns non-string values into text, so a number 5 becomes "5"
                        // and a nested object becomes its JSON text.
                        parameters.put(key, jsonObj.getString(key));
                    } else {
                        parameters.put(key, "");
                    }
                }
            }
            return parameters;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = getPrefs(context);
        // commit blocks until the write finishes; its boolean result is discarded.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * A NaN or infinite value makes put throw, which is printed and leaves the object unchanged.
     */
    public static void putJsonDouble(JSONObject jsonObject, String field, double value) {
        try {
            jsonObject.put(field, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonInt(JSONObject jsonObject, String field, int value) {
        try {
            jsonObject.put(field, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonLong(JSONObject jsonObject, String field, long value) {
        try {
            jsonObject.put(field, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonObject(JSONObject jsonObject, String field, Object value) {
        try {
            // NaN Doubles are skipped before put, since JSONObject rejects non-finite numbers;
            // infinities still reach put and end in the catch below.
            if (value instanceof Double && ((Double) value).isNaN()) return;
            jsonObject.put(field, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonString(JSONObject jsonObject, String field, String value) {
        try {
            jsonObject.put(field, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonBoolean(JSONObject jsonObject, String field, boolean value) {
        try {
            jsonObject.put(field, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFloat(Context context, String key, float value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = getPrefs(context);
        sharedPreferences.edit().putFloat(key, value).commit();
    }

    public static void setInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = getPrefs(context);
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static void setLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = getPrefs(context);
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static void setString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = getPrefs(context);
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static boolean isDebuggable(Context context)
    {
        // Tests the FLAG_DEBUGGABLE bit of the app's ApplicationInfo; a null context throws
        // NullPointerException.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }


}
