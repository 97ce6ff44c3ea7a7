// Stand-in for the Chartboost SDK (not served here): only the version query the app logs.
package com.chartboost.sdk;

public class Chartboost {
    public static String getSDKVersion() {
        return "";
    }
}
