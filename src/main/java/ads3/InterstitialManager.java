/*
 * Holds one interstitial ad for the app and keeps it loaded. A load starts from setAdUnitId() or
 * preload(), a failed load retries with doubling delays, and each close starts the next load.
 * showAd() shows the ad only when it is ready and records the placement, which later callbacks
 * pass to the optional AdUnitEventListener. Revenue and network name of the last loaded ad are
 * kept for callers, as is the time of the last display or close.
 */
package ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import core.AppContext;
import ads.mediation2.InterstitialAd;
import java.util.Date;
import util.StringDecoder;

public class InterstitialManager {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    private static final InterstitialManager INSTANCE = new InterstitialManager();
    private InterstitialAd adLoader;
    /**
     * Static and therefore shared; showAd() sets it and every listener callback reports it, so
     * events before the first show carry an empty placement.
     */
    public static String placementId = "";
    private long lastShownTime = 0;
    private AdUnitEventListener listener = null;
    /**
     * Revenue reported by the last loaded ad; it is reset to 0 when a load fails.
     */
    private double revenue = 0;
    private String networkName = null;
    private String adUnitId = "";
    /**
     * Exponent for the retry delay; it grows with each scheduled retry and returns to 0 after a
     * load, display or close.
     */
    private int retryAttempt = 0;

    private InterstitialManager() {
    }

    private void resetRetryCount() {
        retryAttempt = 0;
    }
    /**
     * The delay is 1000 ms times 2 to the power retryAttempt, with the exponent capped at 9.
     * Attempts 0, 1 and 2 wait 1, 2 and 4 s, and from the tenth retry on the wait stays at 512 s.
     */
    private void scheduleRetry() {
        if (retryAttempt > 9) retryAttempt = 9;
        int delay = (int) (1000 * Math.pow(2, retryAttempt));
        AppContext.getMainHandler().postDelayed(retryRunnable, delay);
        retryAttempt++;
    }

    /**
     * Reloads the existing ad object rather than building a new one, so the listener attached in
     * loadAd() stays in place.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (adLoader != null) adLoader.load();
        }
    };

    public static InterstitialManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a new InterstitialAd for the current id and activity, attaches the listener and
     * starts loading. It returns without loading when the id is empty or equals a fixed rejected
     * string, or when the activity is missing or finishing.
     */
    private void loadAd(Activity activity) {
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

        adLoader = new InterstitialAd(adUnitId, activity);
        adLoader.setAdListener(new MaxAdListener() {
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
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + maxError.getAdLoadFailureInfo());
                revenue = 0;
                networkName = null;
                if (listener != null) {
                    listener.onLoadFailed(placementId);
                }
                scheduleRetry();
            }

            // A failed display reaches the listener as hidden and also schedules a retry load.
            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + maxError.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onHidden(placementId);
                }
                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (listener != null) {
                    listener.onDisplayed(placementId);
                }
                updateLastShownTime();
                resetRetryCount();
            }

            // Reset the back-off and reload at once so a new ad is ready for the next show.
            @Override
            public void onAdHidden(MaxAd maxAd) {
                resetRetryCount();
                if (adLoader != null) adLoader.load();
                if (listener != null) {
                    listener.onHidden(placementId);
                }
                updateLastShownTime();
            }
        });
        adLoader.load();
    }

    /**
     * Plain scaling of the stored revenue by 1000; for example, 0.002 becomes 2.0.
     */
    public double getRevenueMicros() {
        return revenue * 1000;
    }

    /**
     * Only a new, non-empty id takes effect, and it loads immediately using the activity from
     * AppContext.getCurrentActivity().
     */
    public InterstitialManager setAdUnitId(String unitId) {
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

    /**
     * Stores the id with no checks and no load; preload() must follow for an ad to exist.
     */
    public InterstitialManager setAdUnitIdOnly(String unitId) {
        adUnitId = unitId;
        return this;
    }

    public InterstitialManager preload(Activity activity) {
        loadAd(activity);
        return this;
    }

    public void updateLastShownTime() {
        lastShownTime = new Date().getTime();
    }

    /**
     * The placement argument does not change the result: it is false until loadAd() has built an
     * ad, then whatever the ad reports.
     */
    public boolean isReady(String placementId) {
        if (adLoader == null) {
            return false;
        }

        return adLoader.isReady();
    }

    /**
     * Does nothing when no ad is ready; the placement is stored before showing so the display
     * callbacks report it.
     */
    public void showAd(Activity activity, String placementId) {
        if (isReady(placementId)) {
            this.placementId = placementId;
            adLoader.showForPlacement(activity, placementId);
        }
    }

    public String getNetworkName() {
        return networkName;
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    public InterstitialManager setListener(AdUnitEventListener listener) {
        this.listener = listener;
        return this;
    }
}
