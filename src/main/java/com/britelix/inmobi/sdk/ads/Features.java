package com.britelix.inmobi.sdk.ads;

// Optional features of this build.
public class Features {

    public static boolean isAnalyticsEnabled() {
        return true;
    }
}
