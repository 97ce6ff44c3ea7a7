/*
 * Keeps process-wide static state: the Application, a key set, and a string map of extras that is
 * mirrored to SharedPrefs as JSON. setApplication has to run before setExtras or getExtras, since
 * both pass getApplication() to SharedPrefs, which skips the write or returns the default when the
 * context is null. A non-empty setExtras also starts ForegroundTracker.
 */
package com.britelix.inmobi.common.adjust;

import android.app.Application;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import decoding.StringDecoder;

public class AdjustStore {

    private static Set<String> keys = new HashSet<String>();
    private static Application application;
    private static Map<String, String> extras = new HashMap<String, String>();

    /**
     * Returns the live set itself, so callers change the shared set directly.
     */
    public static Set<String> getKeys() {
        return keys;
    }

    public static Application getApplication() {
        return application;
    }

    public static String sanitize(String pluginName) {
        // Removes every occurrence of one decoded substring; a null name throws
        // NullPointerException.
        return pluginName.replace(StringDecoder.decode(new byte[]{}, "") ,"");
    }

    public static void setApplication(Application application) {
        AdjustStore.application = application;
    }

    public static void setExtras(Map<String, String> extras) {
        if (extras != null) {
            AdjustStore.extras = extras;

            if (!extras.isEmpty()) {
                ForegroundTracker.getInstance().onStart();
            }
            // Written even for an empty map, so an empty map overwrites the stored copy with an
            // empty JSON object.
            SharedPrefs.setString(getApplication(), StringDecoder.decode(new byte[]{}, ""), new JSONObject(extras).toString());
        }

    }

    // Falls back to the stored JSON when nothing is held in memory.
    public static Map<String, String> getExtras() {
        // A map that was set empty on purpose also triggers a reload from storage here.
        if (extras.isEmpty()) {
            String storedJson = SharedPrefs.getString2(getApplication(), StringDecoder.decode(new byte[]{}, ""), "");

            if (!TextUtils.isEmpty(storedJson)) {
                extras = SharedPrefs.parseJsonMap(storedJson);
                // parseJsonMap returns null for unparsable text; this keeps extras non-null for
                // callers.
                if (extras == null) {
                    extras = new HashMap<String, String>();
                }
            }
        }
        return extras;
    }
}
