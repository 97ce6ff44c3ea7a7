// Part of the Bigo Ads stand-in: what a shown rewarded ad reports.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
