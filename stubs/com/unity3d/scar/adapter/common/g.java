// Stand-in for a Unity Ads SCAR adapter interface under the obfuscated name the code calls: the host's listener
// for an interstitial ad.
package com.unity3d.scar.adapter.common;

public interface g {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onAdClicked();

    void onAdLeftApplication();

    void onAdClosed();
}
