// Stand-in for the Fyber (Inneractive) SDK (not served here): only the version query the app logs.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    public static String getVersion() {
        return "";
    }
}
