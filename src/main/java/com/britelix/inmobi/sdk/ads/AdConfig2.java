package com.britelix.inmobi.sdk.ads;

// The ad layer's feature switches as this build sets them; nothing changes them at run time. The debug switch is the
// app's debuggable flag, as AdState reads it.
// No valid ad configuration ships with this build, so isInvalid() holds and the start's check stays in force.
public class AdConfig2 {

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isDisabled() {
        return !isEnabled();
    }

    public static boolean isAdsEnabled() {
        return isEnabled();
    }

    public static boolean isExtraAdsEnabled() {
        return isEnabled();
    }

    public static boolean isBaseEnabled() {
        return isEnabled();
    }

    public static boolean isExtendedEnabled() {
        return isEnabled();
    }

    public static boolean isMediationEnabled() {
        return isEnabled();
    }

    public static boolean isBiddingEnabled() {
        return isEnabled();
    }

    public static boolean isBannerEnabled() {
        return isEnabled();
    }

    public static boolean isPriceSortEnabled() {
        return isEnabled();
    }

    public static boolean isTrackingEnabled() {
        return isEnabled();
    }

    public static boolean isDebugEnabled() {
        return AdState.isDebug();
    }

    public static String getEventPrefix() {
        return "";
    }

    public static boolean isInvalid() {
        return true;
    }
}
