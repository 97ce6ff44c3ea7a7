/*
 * Callback contract for a rewarded ad: load success or failure, then show-time events such as
 * impression, reward, click, close and error.
 */
package app.ads3;

import sg.bigo.ads.api.AdError;

public interface RewardAdListener<T> {
    void onAdLoaded(T ad);

    void onError(AdError error);

    void onAdClosed();

    void onAdImpression();

    void onAdRewarded();

    void onAdClicked();

    void onAdError(AdError error);
}
