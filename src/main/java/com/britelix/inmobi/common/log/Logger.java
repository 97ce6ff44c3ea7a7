package com.britelix.inmobi.common.log;

// The event log's debug log: app.util3.Logger under the names its callers use.
public class Logger extends app.util3.Logger {

    public static void log(String tag, String message) {
        logDebug(tag, message);
    }

    public static boolean isDebug() {
        return getEnabled();
    }
}
