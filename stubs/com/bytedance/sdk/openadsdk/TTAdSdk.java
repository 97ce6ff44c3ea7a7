// Stand-in for the Pangle SDK (not served here): only the version query the app logs.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
