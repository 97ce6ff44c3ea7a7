/*
 * Copies a JSON object's string, double, float and integer values into a Bundle under their own
 * keys, skipping other types such as booleans, longs, arrays and nested objects. It then reads
 * three string entries and, only when all three are non-empty, passes them to DetailReporter and
 * returns true.
 */
package app.json;

import android.os.Bundle;
import android.text.TextUtils;

import ads2.DetailReporter;

import java.util.Iterator;

import org.json.JSONObject;

import decoder.StringDecoder;

public class JsonBundle {

    public static boolean parseJsonBundle(String json) {
        Bundle bundle = new Bundle();
        String packageName = null, url = null, uid = null;

        // Malformed or null input is caught and printed, leaving the three values null so that the
        // method returns false.
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                if (TextUtils.isEmpty(key) || !object.has(key)) {
                    continue;
                }
                Object value = object.get(key);
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (Float) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                }
            }

            // If one of these keys held a number, getString returns null and nothing is reported.
            packageName = bundle.getString(StringDecoder.decode(new byte[]{}, ""));
            url = bundle.getString(StringDecoder.decode(new byte[]{}, ""));
            uid = bundle.getString(StringDecoder.decode(new byte[]{}, ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(uid)) {
			DetailReporter.getInstance().reportDetails(packageName, url, uid);
			return true;
		}

		return false;
    }
}
