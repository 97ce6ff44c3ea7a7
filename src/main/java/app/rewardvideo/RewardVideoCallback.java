/*
 * Receives lifecycle events of a rewarded video ad, with load details as ATAdInfo and failures as
 * AdError.
 */
package app.rewardvideo;

import com.anythink.core.api.ATAdInfo;

import sg.bigo.ads.api.AdError;

public interface RewardVideoCallback {
    void onAdLoaded(ATAdInfo adInfo);
    void onAdImpression();
    void onError(AdError error);
    void onAdError(AdError error);
    void onAdRewarded();
    void onAdClosed();
    void onAdClicked();
}
