package com.britelix.inmobi.common.store;

// The billing debug log: app.util3.Logger under the names its callers use.
public class DebugLog extends app.util3.Logger {

    public static void d(String tag, String message) {
        logDebug(tag, message);
    }
}
