// Stand-in for the Pangle SDK's TTAdManager: only the version query the app logs.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    public String getSDKVersion() {
        return "";
    }
}
