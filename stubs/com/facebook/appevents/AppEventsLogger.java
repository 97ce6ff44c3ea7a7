// Stand-in for the Facebook SDK's AppEventsLogger (served only as an AAR): only the members the app calls.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }
}
