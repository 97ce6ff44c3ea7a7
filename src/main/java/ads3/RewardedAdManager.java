/*
 * Manages one rewarded ad through a single manager instance, wrapping the mediation2 class of the
 * same simple name, which is why that field uses its qualified name. loadAd gets that object for
 * the stored unit id, attaches callbacks that forward load, display, click, hide and reward events
 * to the AdUnitEventListener with currentPlacement, and starts a load. Failures reload after an
 * exponential delay, successes reset it, and a hidden ad reloads at once. isAdReady also restarts
 * a load when a display went stale without a hide.
 */
package ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import app.AppContext;
import util.StringDecoder;

public class RewardedAdManager {
    private static final RewardedAdManager instance = new RewardedAdManager();

    private ads.mediation2.RewardedAdManager rewardedAd;
    
    private String unitId = "";
    private int retryAttempt = 0;
    /**
     * Set when an ad is displayed and cleared to 0 when it is hidden, so a non-zero value means a
     * display with no matching hide yet.
     */
    private long lastShownTime = 0;
    private AdUnitEventListener listener = null;
    private RewardedAdManager() {
    }

    private static String logTag = "";
    static {
        logTag = StringDecoder.decode(new byte[]{}, "");
    }

    public static RewardedAdManager getInstance() {
        return instance;
    }

    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if(rewardedAd != null) {
                rewardedAd.loadAd();
            }
        }
    };
    // Exponential backoff before reloading, capped at 2^9 seconds
    private void scheduleRetry() {
        if (retryAttempt > 9) {
            retryAttempt = 9;
        }
        // Waits 2 to the power retryAttempt seconds: 1000 ms on the first failure, doubling with
        // each further failure, clamped at 512000 ms.
        int delayMillis = (int) Math.pow(2, retryAttempt) * 1000;
        AppContext.getMainHandler().postDelayed(retryRunnable, delayMillis);
        retryAttempt++;
    }
    
    private void loadAd(Activity activity){
        // Any exception during setup or the first load is printed and swallowed, so setAdUnitId
        // and load never throw from here.
        try {
            if (TextUtils.isEmpty(unitId)) {
                Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            if (TextUtils.equals(unitId, StringDecoder.decode(new byte[]{}, ""))) {
                Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
                return;
            }

            if (activity == null || activity.isFinishing()) {
                Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
                return;
            }

            rewardedAd = ads.mediation2.RewardedAdManager.getInstance(unitId, activity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {

                }

                // Rewards are forwarded as onRewarded with the placement passed to the last
                // showAd.
                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    if (listener != null) {
                        listener.onRewarded(currentPlacement);
                    }
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    if (listener != null) {
                        listener.onLoaded(currentPlacement);
                    }
                    resetRetry();
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getMessage());
                    if (listener != null) {
                        listener.onLoadFailed(currentPlacement);
                    }
                    scheduleRetry();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    lastShownTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onDisplayed(currentPlacement);
                    }
                    resetRetry();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Clearing this here keeps isAdReady from starting its stale-display reload
                    // after a normal close.
                    lastShownTime = 0;
                    if (listener != null) {
                        listener.onHidden(currentPlacement);
                    }
                    resetRetry();
                    if (rewardedAd != null) {
                        rewardedAd.loadAd();
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    if (listener != null) {
                        listener.onClicked(currentPlacement);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                    if (listener != null) {
                        listener.onHidden(currentPlacement);
                    }
                    scheduleRetry();
                }
            });

            rewardedAd.loadAd();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void resetRetry(){
        retryAttempt = 0;
    }

    /**
     * Ignores empty or unchanged ids; a new id starts a load with AppContext's current activity.
     */
    public RewardedAdManager setAdUnitId(String unitId){
        if (TextUtils.isEmpty(unitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }

        if (TextUtils.equals(unitId, this.unitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        this.unitId = unitId;
        StringDecoder.decode(new byte[]{}, "");
        loadAd(AppContext.getCurrentActivity());
        return this;
    }

    public static String currentPlacement = "";
    public void showAd(Activity activity, String placementId){
        if(isAdReady(placementId) == false){
            return;
        }
        currentPlacement = placementId;
        rewardedAd.showAdInPlacement(activity, placementId);
    }

    /**
     * placementId is not consulted. Example: an ad is displayed at time t with no hide yet. A
     * check at t+30 s just returns false, and a check at t+50 s clears lastShownTime and reloads
     * once. Later checks do nothing more until another display.
     */
    public boolean isAdReady(String placementId){
        if(rewardedAd == null){
            return  false;
        }
        if(rewardedAd.isReady()){
            return true;
        }
        else{
            // Reload when an ad was shown more than 45 seconds ago and nothing is ready
            if (lastShownTime > 0 && (System.currentTimeMillis() - lastShownTime) > 45 * 1000) {
                lastShownTime = 0;
                rewardedAd.loadAd();
            }
            return false;
        }
    }

    public RewardedAdManager load(Activity activity) {
        loadAd(activity);
        return this;
    }

    /**
     * Stores the id without the empty and unchanged checks of setAdUnitId and without loading, so
     * call load afterwards.
     */
    public RewardedAdManager setAdUnitIdWithoutLoad(String unitId){
        this.unitId = unitId;
        return this;
    }

    public RewardedAdManager setListener(AdUnitEventListener listener){
        this.listener = listener;
        return this;
    }

}
