package core;

import android.app.Application;

import ads.AdUtils;

// The start-up check of MediationSdk.initSdks: a debuggable build logs its ad units and turns on verbose logging.
public class InitChecker {
    public static boolean check(Application application) {
        return AdUtils.isDebuggable(application);
    }
}
