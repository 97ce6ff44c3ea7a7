package app.util3;

import org.json.JSONObject;

// Reads of optional JSON values, with the fallback given.
public class JsonUtil {

    public static boolean optBoolean(JSONObject json, String key, boolean fallback) {
        return json.optBoolean(key, fallback);
    }

    public static String optString(JSONObject json, String key, String fallback) {
        return json.optString(key, fallback);
    }
}
