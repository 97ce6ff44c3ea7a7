// Stand-in for the ironSource SDK (not served here): only the version query the app logs.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() {
        return "";
    }
}
