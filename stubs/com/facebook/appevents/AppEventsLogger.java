// Stand-in for the Facebook SDK's AppEventsLogger (served only as an AAR): only the members the app calls.
// Keeps each logged event.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

    public final List<String> names = new ArrayList<>();
    public final List<Double> values = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name, double value, Bundle bundle) {
        names.add(name);
        values.add(value);
        params.add(bundle);
    }

    public void logEvent(String name, Bundle bundle) {
        logEvent(name, 0, bundle);
    }

    public void logEvent(String name) {
        logEvent(name, 0, null);
    }
}
