// Stand-in for the AdColony SDK (not served here): only the version query the app logs.
package com.adcolony.sdk;

public class AdColony {
    public static String getSDKVersion() {
        return "";
    }
}
