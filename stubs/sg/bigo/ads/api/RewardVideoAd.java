// Part of the Bigo Ads stand-in: a rewarded video ad; its show pays the reward.
package sg.bigo.ads.api;

public class RewardVideoAd extends Ad<RewardAdInteractionListener> {
    @Override
    protected void shown(RewardAdInteractionListener listener) {
        listener.onAdRewarded();
    }
}
