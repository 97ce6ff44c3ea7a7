// Part of the AnyThink stand-in: an ad's details; nothing real is served, so its values are plain defaults.
package com.anythink.core.api;

public class ATAdInfo {
    public double getEcpm() {
        return 0;
    }

    public String getEcpmPrecision() {
        return "";
    }

    public String getAdNetworkType() {
        return "";
    }

    public double getPublisherRevenue() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return "";
    }
}
