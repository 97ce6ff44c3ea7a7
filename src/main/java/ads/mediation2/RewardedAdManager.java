/*
 * Wraps one MaxRewardedAd per ad unit and keeps the wrappers in a static map, so repeated
 * getInstance calls for the same unit share one object. The constructor installs one ad listener
 * and one revenue listener on the SDK object. Each forwards to a client listener held in a field
 * when one is set, and several callbacks also record the event through AdEventTracker. Because the
 * SDK listeners are fixed at construction, setListener and setRevenueListener only swap a field
 * and can be called at any time; events that arrive before them are still tracked.
 */
package ads.mediation2;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

import decoder.StringDecoder;

public class RewardedAdManager {
    private MaxRewardedAd rewardedAd;
    private MaxAdRevenueListener revenueListener;
    private MaxRewardedAdListener listener;
    /**
     * Keyed by ad unit id; nothing in this class removes entries, so each instance stays reachable
     * for the rest of the process.
     */
    private static final Map<String, RewardedAdManager> instances = new HashMap<>();
    
    private RewardedAdManager(String adUnit, Activity activity) {
        rewardedAd = MaxRewardedAd.getInstance(adUnit, activity);

        // In each callback the client listener runs first. For displayed, hidden, clicked and
        // user-rewarded, the event is tracked afterwards, so an exception from the client listener
        // skips that tracking. Load, load-failure, display-failure, video-start and video-complete
        // callbacks are only forwarded.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                if (listener != null) listener.onAdLoaded(maxAd);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, maxError);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (listener != null) listener.onAdDisplayed(maxAd);
                AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (listener != null) listener.onAdDisplayFailed(maxAd, maxError);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (listener != null) listener.onAdHidden(maxAd);
                AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (listener != null) listener.onAdClicked(maxAd);
                AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
                if (listener != null) listener.onRewardedVideoStarted(maxAd);
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                if (listener != null) listener.onRewardedVideoCompleted(maxAd);
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                if (listener != null) listener.onUserRewarded(maxAd, maxReward);
                AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
            }
        });

        // Order matters on the revenue path: Adjust revenue goes out first, then the client's
        // revenue listener runs, then trackAdEvent. Adjust therefore still receives the revenue if
        // the client listener throws.
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                AdEventTracker.sendAdjustRevenue(maxAd);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(maxAd);
                AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
            }
        });

    }

    /**
     * The activity is used only the first time a unit is seen; a later call with a different
     * activity returns the instance built with the first one.
     */
    public static RewardedAdManager getInstance(String adUnit, Activity activity) {
        RewardedAdManager existing = instances.get(adUnit);
        if (existing != null)
            return existing;

        RewardedAdManager instance = new RewardedAdManager(adUnit, activity);
        instances.put(adUnit, instance);
        return instance;
    }

    public void showAd() {
        rewardedAd.showAd();
    }

    public void showAdInPlacement(Activity activity, String placement) {
        showAdWithPlacement(placement);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showAdWithPlacement(String placement) {
        rewardedAd.showAd(placement);
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    public void loadAd() {
        rewardedAd.loadAd();
    }
}
