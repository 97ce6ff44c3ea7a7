/*
 * Wraps an AppLovin MAX interstitial made for one ad unit id and activity. The constructor
 * installs fixed SDK listeners that pass each ad event to an optional caller listener, set later
 * with setAdListener. For clicks, displays and hides, a tracking event also goes through
 * AdEventTracker. Paid revenue goes first to sendAdjustRevenue, then to the optional revenue
 * listener, then to a tracking event. Callers load, poll isReady and then show, with or without a
 * placement name.
 */
package ads.mediation2;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import util.StringDecoder;

public class InterstitialAd {
    /**
     * Either caller listener may be null or replaced at any time, because the SDK listeners read
     * the field at each callback, so a later set takes effect even for an ad already loading.
     */
    private MaxAdListener adListener;
    private MaxAdRevenueListener revenueListener;

    private MaxInterstitialAd interstitialAd;

    public InterstitialAd(String adUnitId, Activity activity) {
        this.interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        // The SDK gets this forwarding listener, not the caller's, so the tracking calls stay in
        // place whatever the caller sets.
        this.interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (adListener != null)
                    adListener.onAdDisplayFailed(maxAd, maxError);
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                if (adListener != null)
                    adListener.onAdLoaded(maxAd);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (adListener != null)
                    adListener.onAdClicked(maxAd);

                // Tracking runs after the caller's listener has returned.
                AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                if (adListener != null)
                    adListener.onAdLoadFailed(adUnitId, maxError);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (adListener != null)
                    adListener.onAdDisplayed(maxAd);

                AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (adListener != null)
                    adListener.onAdHidden(maxAd);

                AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
            }
        });

        this.interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                AdEventTracker.sendAdjustRevenue(maxAd);

                if (revenueListener != null)
                    revenueListener.onAdRevenuePaid(maxAd);

                AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
            }
        });
    }

    public void show() {
        this.interstitialAd.showAd();
    }

    /**
     * The ad shows on the activity given at construction, tagged with the placement.
     */
    public void showForPlacement(Activity activity, String placement) {
        showAdForPlacement(placement);
    }

    public void setAdListener(MaxAdListener listener) {

        this.adListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void showAdForPlacement(String placement) {
        this.interstitialAd.showAd(placement);
    }

    /**
     * Reads the SDK's own state on each call; nothing here caches readiness.
     */
    public boolean isReady() {
        return this.interstitialAd.isReady();
    }

    /**
     * The result arrives later through onAdLoaded or onAdLoadFailed, forwarded to the caller's
     * listener.
     */
    public void load() {
        this.interstitialAd.loadAd();
    }
}
