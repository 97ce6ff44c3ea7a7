// Stand-in for a Unity Ads SCAR adapter interface under the obfuscated name the code calls: the host's listener
// for a rewarded ad.
package com.unity3d.scar.adapter.common;

public interface h {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onUserEarnedReward();

    void onAdFailedToShow(int code, String message);

    void onAdClosed();
}
