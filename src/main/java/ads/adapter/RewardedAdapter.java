/*
 * Supplies the two callback objects a RewardedAd works with and forwards their events to a wrapper
 * listener. One object handles show-time events: open, close, show failure and earned reward. The
 * other handles load results, and on a successful load it also notifies the optional callback set
 * by setCallback, after the wrapper.
 */
package ads.adapter;

import app.ads.listener.QueryAdLoadListener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;

public class RewardedAdapter {
    private RewardedAd rewardedAd;
    private IScarRewardedAdListenerWrapper unityListener;
    /**
     * Stays null until setCallback is called, and in that case a successful load reaches only the
     * wrapper listener.
     */
    private QueryAdLoadListener callback;

    public RewardedAdapter(RewardedAd rewardedAd, IScarRewardedAdListenerWrapper unityListener){
        this.rewardedAd = rewardedAd;
        this.unityListener = unityListener;
    }

    /**
     * Show-phase events; show failures pass the error code and the error's string form.
     */
    private RewardedAdCallback rewardCallback = new RewardedAdCallback() {
        public void onRewardedAdClosed() {
            unityListener.onAdClosed();
        }

        public void onRewardedAdFailedToShow(AdError adError) {
            unityListener.onAdFailedToShow(adError.getCode(), adError.toString());
        }

        public void onRewardedAdOpened() {
            unityListener.onAdOpened();
        }

        // The RewardItem's details are dropped; only the fact that a reward was earned is
        // forwarded.
        public void onUserEarnedReward(RewardItem reward) {
            unityListener.onUserEarnedReward();
        }
    };

    /**
     * Load-phase events; failures pass the error code and the error's string form to the wrapper.
     */
    private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
            unityListener.onAdFailedToLoad(loadAdError.getCode(), loadAdError.toString());
        }

        public void onRewardedAdLoaded() {
            unityListener.onAdLoaded();
            if (callback != null)
                callback.onAdLoaded();
        }
    };

    public RewardedAdCallback getRewardCallback() {
        return rewardCallback;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    public void setCallback(QueryAdLoadListener callback) {
        this.callback = callback;
    }
}
