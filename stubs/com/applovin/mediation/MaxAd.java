// Stand-in for AppLovin MAX's MaxAd (the SDK is served only as an AAR): only the members the app calls.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    String getPlacement();

    double getRevenue();
}
