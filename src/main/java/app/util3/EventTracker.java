package app.util3;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

// The app's static analytics calls: each event goes to Firebase Analytics, with its value or its parameters.
public class EventTracker {

    public static void track(Context context, String name) {
        FirebaseAnalytics.getInstance(context).logEvent(name, null);
    }

    public static void logEventWithValue(Context context, String name, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }

    public static void logEventWithParams(Context context, String name, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> param : params.entrySet()) {
            bundle.putString(param.getKey(), param.getValue());
        }
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle);
    }

    // A custom event with its parameters and a number as its value.
    public static void sendParams(Context context, String name, Map<String, String> params, int value) {
        Map<String, String> all = new HashMap<>(params);
        all.put("value", String.valueOf(value));
        logEventWithParams(context, name, all);
    }
}
