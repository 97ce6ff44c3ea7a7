package com.britelix.inmobi.sdk.ads;

import android.app.Application;

import app.util3.Logger;

// The ad SDK's entry point; its JSON calls are JsonHelper's.
public class AdManager extends JsonHelper {

    // Starts the ad SDK for the app: its log is on in a debuggable build only.
    public static void init(Application application, boolean debug) {
        Logger.setEnabled(debug);
    }
}
