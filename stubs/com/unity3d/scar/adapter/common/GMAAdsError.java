// Stand-in for the Unity Ads SCAR adapter's GMAAdsError: an ad error, made by AdNotLoadedError and
// QueryNotFoundError (no query for the ad), naming the ad it is about.
package com.unity3d.scar.adapter.common;

import app.ads.listener.QueryAdInfo;

public class GMAAdsError {
    public final String kind;
    public final QueryAdInfo ad;

    private GMAAdsError(String kind, QueryAdInfo ad) {
        this.kind = kind;
        this.ad = ad;
    }

    public static GMAAdsError AdNotLoadedError(QueryAdInfo ad) {
        return new GMAAdsError("not loaded", ad);
    }

    public static GMAAdsError QueryNotFoundError(QueryAdInfo ad) {
        return new GMAAdsError("no query", ad);
    }
}
