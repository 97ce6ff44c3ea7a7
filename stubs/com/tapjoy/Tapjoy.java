// Stand-in for the Tapjoy SDK (not served here): only the version query the app logs.
package com.tapjoy;

public class Tapjoy {
    public static String getVersion() {
        return "";
    }
}
