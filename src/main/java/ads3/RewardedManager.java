/*
 * Keeps one rewarded ad loaded for the app and reports its events, including granted rewards, to
 * an optional AdUnitEventListener. Each event is tagged with the placement of the last showAd()
 * call. A load starts from setAdUnitId() or preload(), a failed load retries with doubling delays,
 * and each close starts the next load. The display time is kept until the ad closes, which lets
 * isReady() force a reload when an ad was shown but no close arrived within 45 seconds.
 */
package ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import core.AppContext;
import ads.mediation2.RewardedAdManager;
import util.StringDecoder;

public class RewardedManager {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    private static final RewardedManager INSTANCE = new RewardedManager();
    private RewardedAdManager rewardedAd;
    private double revenue = 0;
    private String networkName = null;
    private String adUnitId = "";
    /**
     * Static and shared; showAd() sets it before showing, and every listener callback reports it.
     */
    public static String placementId = "";
    /**
     * Exponent for the retry delay; it is reset to 0 after a load, display or close.
     */
    private int retryAttempt = 0;
    /**
     * Set on display and cleared to 0 on close, so a nonzero value means a display with no
     * matching close yet.
     */
    private long lastShownTime = 0;
    private AdUnitEventListener listener = null;
    private RewardedManager() {
    }

    private void resetRetryCount() {
        retryAttempt = 0;
    }
    /**
     * The wait is 1000 ms times 2 to the power retryAttempt, with the exponent capped at 9: 1 s, 2
     * s, 4 s and so on, up to 512 s from the tenth retry on.
     */
    private void scheduleRetry() {
        if (retryAttempt > 9) retryAttempt = 9;
        int delay = (int) (1000 * Math.pow(2, retryAttempt));
        AppContext.getMainHandler().postDelayed(retryRunnable, delay);
        retryAttempt++;
    }

    /**
     * Reloads the same ad object, so the listener set in loadAd() keeps receiving events.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (rewardedAd != null) rewardedAd.loadAd();
        }
    };

    public static RewardedManager getInstance() {
        return INSTANCE;
    }

    /**
     * Validation, creation and loading all run inside one try block; any exception is caught and
     * its stack trace printed, so it never reaches setAdUnitId() or preload(). It returns without
     * loading when the id is empty or equals a fixed rejected string, or when the activity is
     * missing or finishing.
     */
    private void loadAd(Activity activity) {
        try {
            if (TextUtils.isEmpty(adUnitId)) {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }

            if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            if (activity == null || activity.isFinishing()) {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            // The ad object comes from RewardedAdManager.getInstance for this id and activity
            // rather than being constructed here, and then gets this listener.
            rewardedAd = RewardedAdManager.getInstance(adUnitId, activity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdClicked(MaxAd maxAd) {
                    if (listener != null) {
                        listener.onClicked(placementId);
                    }
                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    if (maxAd != null) {
                        revenue = maxAd.getRevenue();
                        networkName = maxAd.getNetworkName();
                    }
                    if (listener != null) {
                        listener.onLoaded(placementId);
                    }
                    resetRetryCount();
                }

                // Clears stale revenue data, tells the listener and schedules a delayed retry.
                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + maxError.getMessage());
                    revenue = 0;
                    networkName = null;
                    if (listener != null) {
                        listener.onLoadFailed(placementId);
                    }
                    scheduleRetry();
                }

                // A failed display reaches the listener as hidden and schedules a retry load.
                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + maxError.getAdLoadFailureInfo());
                    if (listener != null) {
                        listener.onHidden(placementId);
                    }
                    scheduleRetry();
                }

                // Starts the clock that isReady() uses to spot a display with no close.
                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    lastShownTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onDisplayed(placementId);
                    }
                    resetRetryCount();
                }

                // Closing clears the display time, resets the back-off and starts the next load at
                // once.
                @Override
                public void onAdHidden(MaxAd maxAd) {
                    lastShownTime = 0;
                    if (listener != null) {
                        listener.onHidden(placementId);
                    }
                    resetRetryCount();
                    if (rewardedAd != null) rewardedAd.loadAd();
                }

                // The only callback that reports a granted reward to the listener.
                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    if (listener != null) {
                        listener.onRewarded(placementId);
                    }
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {
                    // Rewarded ad video completed
                }

                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {
                    // Rewarded ad video started
                }
            });
            rewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scales the stored revenue by 1000; for example, 0.002 becomes 2.0.
     */
    public double getRevenueMicros() {
        return revenue * 1000;
    }

    /**
     * Only a new, non-empty id takes effect, and it loads immediately with the activity from
     * AppContext.getCurrentActivity().
     */
    public RewardedManager setAdUnitId(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        if (TextUtils.equals(unitId, adUnitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        adUnitId = unitId;
        StringDecoder.decode(new byte[]{}, "");
        loadAd(AppContext.getCurrentActivity());
        return this;
    }

    public RewardedManager preload(Activity activity) {
        loadAd(activity);
        return this;
    }

    /**
     * Returns true only when the ad reports ready; the placement argument is unused. Otherwise, if
     * a display is more than 45,000 ms old with no close, the time is cleared and a reload starts,
     * but the call still returns false. Example: a display at t=0 checked at t=46 s triggers the
     * reload, while a check at t=30 s does not.
     */
    public boolean isReady(String placementId) {
        if (rewardedAd == null) {
            return false;
        }
        if (rewardedAd.isReady()) {
            return true;
        }
        if (lastShownTime > 0) {
            if (System.currentTimeMillis() - lastShownTime > 45000) {
                lastShownTime = 0;
                rewardedAd.loadAd();
            }
        }
        return false;
    }

    public String getNetworkName() {
        return networkName;
    }

    public RewardedManager setListener(AdUnitEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Does nothing when isReady() is false; the placement is stored before showing so later
     * callbacks report it.
     */
    public void showAd(Activity activity, String placementId) {
        if (isReady(placementId)) {
            this.placementId = placementId;
            rewardedAd.showAdInPlacement(activity, placementId);
        }
    }

    /**
     * Stores the id with no checks and no load; preload() must follow.
     */
    public RewardedManager setAdUnitIdOnly(String unitId) {
        adUnitId = unitId;
        return this;
    }

}
