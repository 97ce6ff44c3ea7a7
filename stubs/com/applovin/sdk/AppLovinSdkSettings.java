// Stand-in for AppLovin's AppLovinSdkSettings: the verbose-logging switch the app sets; the stand-in logs nothing.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public void setVerboseLogging(boolean verboseLogging) {
    }
}
