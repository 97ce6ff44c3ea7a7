// Stand-in for a Unity Ads SCAR adapter class under the obfuscated name the code calls: an ad error, made by
// `a` (the ad is not loaded) and `g` (no query for it), naming the ad it is about.
package com.unity3d.scar.adapter.common;

import app.ads.listener.AdInfo2;

public class c {
    public final String kind;
    public final AdInfo2 ad;

    private c(String kind, AdInfo2 ad) {
        this.kind = kind;
        this.ad = ad;
    }

    public static c a(AdInfo2 ad) {
        return new c("not loaded", ad);
    }

    public static c g(AdInfo2 ad) {
        return new c("no query", ad);
    }
}
