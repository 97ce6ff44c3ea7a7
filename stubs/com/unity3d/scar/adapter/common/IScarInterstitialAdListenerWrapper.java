// Stand-in for the Unity Ads SCAR adapter's IScarInterstitialAdListenerWrapper: the host's listener for an
// interstitial ad.
package com.unity3d.scar.adapter.common;

public interface IScarInterstitialAdListenerWrapper {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onAdClicked();

    void onAdLeftApplication();

    void onAdClosed();
}
