/*
 * Manages one interstitial ad through a single manager instance. loadAd builds an InterstitialAd
 * for the stored unit id, attaches callbacks that forward events to the AdUnitEventListener tagged
 * with currentPlacement, and loads it. Failed loads and failed displays reload after an
 * exponential delay, successes reset that delay, and a dismissed ad reloads at once. showAd
 * records the placement before showing so the callbacks can report it.
 */
package ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.Date;

import app.AppContext;
import ads.mediation2.InterstitialAd;
import util.StringDecoder;

public class InterstitialAdManager {
    private static final InterstitialAdManager instance = new InterstitialAdManager();
    private InterstitialAd interstitialAd;
    /**
     * Milliseconds since the epoch, updated both when an ad is displayed and when it is hidden; it
     * stays 0 until the first display.
     */
    private long lastShownTime = 0;

    private InterstitialAdManager() { }

    public void markShownTime(){
        lastShownTime = new Date().getTime();
    }

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    private static String logTag = "";
    static {
        logTag = StringDecoder.decode(new byte[]{}, "");
    }

    private int retryAttempt = 0;
    /**
     * Reloads whatever interstitialAd holds when it runs, which may be a newer object if loadAd
     * ran in the meantime.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if(interstitialAd != null) {
                interstitialAd.load();
            }
        }
    };
    // Exponential backoff before reloading, capped at 2^9 seconds
    private void scheduleRetry() {
        if (retryAttempt > 9) {
            retryAttempt = 9;
        }
        // retryAttempt is raised after posting, so it reaches 10 after ten failures and is clamped
        // back to 9 on the next one. Delays run 1000, 2000, 4000 ms and so on up to 512000 ms,
        // then stay there.
        int delayMillis = (int) Math.pow(2, retryAttempt) * 1000;
        AppContext.getMainHandler().postDelayed(retryRunnable, delayMillis);
        retryAttempt++;
    }

    private void resetRetry(){
        retryAttempt = 0;
    }

    private String adUnitId = "";
    private void loadAd(Activity activity){
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if(activity == null || activity.isFinishing()){
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Each call builds a new ad object and replaces the previous reference, so later retries,
        // shows and readiness checks use only the newest one.
        interstitialAd = new InterstitialAd(adUnitId, activity);
        interstitialAd.setAdListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if(listener != null){
                    listener.onLoaded(currentPlacement);
                }
                resetRetry();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")+ error.getAdLoadFailureInfo());
                if(listener != null){
                    listener.onLoadFailed(currentPlacement);
                }
                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if(listener != null){
                    listener.onDisplayed(currentPlacement);
                }
                markShownTime();
                resetRetry();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Reloads straight after dismissal so another ad can be ready for the next showAd.
                resetRetry();
                if(interstitialAd != null) {
                    interstitialAd.load();
                }
                if(listener != null){
                    listener.onHidden(currentPlacement);
                }
                markShownTime();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if(listener != null){
                    listener.onClicked(currentPlacement);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")+ error.getAdLoadFailureInfo());
                if(listener != null){
                    listener.onHidden(currentPlacement);
                }
                scheduleRetry();
            }
        });
        interstitialAd.load();
    }

    private AdUnitEventListener listener = null;
    public InterstitialAdManager setListener(AdUnitEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Ignores empty or unchanged ids; a new id starts a load with AppContext's current activity.
     * setAdUnitIdWithoutLoad skips both checks and leaves loading to load.
     */
    public InterstitialAdManager setAdUnitId(String adUnitId){
        if (TextUtils.isEmpty(adUnitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        this.adUnitId = adUnitId;
        StringDecoder.decode(new byte[]{}, "");
        loadAd(AppContext.getCurrentActivity());
        return this;
    }
    public InterstitialAdManager load(Activity activity) {
        loadAd(activity);
        return this;
    }

    public InterstitialAdManager setAdUnitIdWithoutLoad(String adUnitId){
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * Public and static. It stays empty until the first showAd, so load events before any show
     * report an empty placement.
     */
    public static String currentPlacement = "";
    public void showAd(Activity activity, String placementId){
        if(isAdReady(placementId) == false){
            return;
        }
        currentPlacement = placementId;
        interstitialAd.showForPlacement(activity, placementId);
    }

    /**
     * placementId is not consulted; readiness depends only on whether an ad object exists and
     * reports itself ready.
     */
    public boolean isAdReady(String placementId){
        if(interstitialAd == null){
            return  false;
        }
        if(interstitialAd.isReady()){
            return true;
        }
        else{
            return false;
        }
    }

    public long getLastShownTime(){
        return lastShownTime;
    }
}
