// Part of the Google Mobile Ads stand-in: the formats a query is generated for.
package com.google.android.gms.ads;

public enum AdFormat {
    INTERSTITIAL, REWARDED
}
