// Stand-in for the Facebook SDK's AppEventsLogger (served only as an AAR): only the members the app calls.
// Keeps each logged event; `p`, `q` and `n` are the obfuscated names the app calls for logEvent.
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

    // logEvent(name, value, params)
    public void p(String name, double value, Bundle bundle) {
        names.add(name);
        values.add(value);
        params.add(bundle);
    }

    // logEvent(name, params)
    public void q(String name, Bundle bundle) {
        p(name, 0, bundle);
    }

    // logEvent(name)
    public void n(String name) {
        p(name, 0, null);
    }
}
