// Stand-in for the Unity Ads SCAR adapter's IScarRewardedAdListenerWrapper: the host's listener for a rewarded
// ad.
package com.unity3d.scar.adapter.common;

public interface IScarRewardedAdListenerWrapper {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onUserEarnedReward();

    void onAdFailedToShow(int code, String message);

    void onAdClosed();
}
