/*
 * Log.i and Log.d calls are gated by one static switch that starts off, so nothing is logged until
 * setEnabled(true) runs; info and debug forward to logInfo and logDebug.
 */
package app.util3;

import android.util.Log;

public class Logger {

    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static boolean getEnabled() {
        return Logger.enabled;
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        logInfo(tag, message);
    }

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

}
