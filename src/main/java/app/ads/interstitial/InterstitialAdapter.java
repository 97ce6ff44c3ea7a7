/*
 * Wraps an InterstitialManager for a given app and unit id as a timed interstitial ad source. load
 * starts the SDK load and arms a timeout. The listener bound in the constructor cancels that
 * timeout on a load or error result and forwards load, failure, impression, click and close events
 * to the listeners held by the base class. show and isReady delegate straight to the manager.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import app.ads2.TimedInterstitialAdBase;
import app.ads3.InterstitialManager;
import app.ads3.RewardAdListener;

import com.britelix.inmobi.sdk.ads.AdState;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.InterstitialAd;

import strings.StringDecoder;

public class InterstitialAdapter extends TimedInterstitialAdBase {
    private InterstitialManager interstitial;

    /**
     * The adType argument goes only to the superclass, and setAdType then sets a fixed ad type
     * over it.
     */
    public InterstitialAdapter(Context context, String adType, String appId, String unitId, double price) {
        super(context, adType, price);
        setAdType(StringDecoder.decode(new byte[]{}, ""));
        this.interstitial = new InterstitialManager(appId, unitId);
        // Must run after the manager is created, since bindListeners returns without binding while
        // it is null.
        bindListeners();
    }

    private void bindListeners() {
        if (interstitial == null) {
            return;
        }
        interstitial.setListener(new RewardAdListener<InterstitialAd>() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Removing the pending timeout keeps timeoutTask from running after the load has
                // already been reported.
                AdState.getHandler().removeCallbacks(InterstitialAdapter.this.timeoutTask);
                if (InterstitialAdapter.this.getListener() != null) {
                    InterstitialAdapter.this.getListener().onAdLoaded(InterstitialAdapter.this);
                }
            }

            @Override
            public void onAdError(AdError error) {
            }

            @Override
            public void onAdImpression() {
                // The base class records the impression before outside listeners are told.
                InterstitialAdapter.this.onImpressionTracked();
                if (InterstitialAdapter.this.getInteractionListener() != null) {
                    InterstitialAdapter.this.getInteractionListener().onImpression(InterstitialAdapter.this);
                }
            }

            @Override
            public void onAdClicked() {
                if (InterstitialAdapter.this.getInteractionListener() != null) {
                    InterstitialAdapter.this.getInteractionListener().onClicked(InterstitialAdapter.this);
                }
            }

            @Override
            public void onAdClosed() {
                if (InterstitialAdapter.this.getInteractionListener() != null) {
                    InterstitialAdapter.this.getInteractionListener().onClosed(InterstitialAdapter.this);
                }
            }

            @Override
            public void onAdRewarded() {
            }

            @Override
            public void onError(AdError error) {
                AdState.getHandler().removeCallbacks(InterstitialAdapter.this.timeoutTask);
                if (InterstitialAdapter.this.getListener() != null) {
                    // The failure text joins two fixed labels with the placement and slot id, then
                    // adds the SDK message after two spaces. The SDK error code is passed through
                    // unchanged.
                    InterstitialAdapter.this.getListener().onAdFailed(error.getCode(), StringDecoder.decode(new byte[]{}, "") + InterstitialAdapter.this.getPlacement() + StringDecoder.decode(new byte[]{}, "") + InterstitialAdapter.this.getSlotId() + "  " + error.getMessage());
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return interstitial != null && interstitial.isAdReady();
    }

    @Override
    public void show(Activity activity, String placement) {
        if (interstitial != null) {
            interstitial.showAd();
        }
    }

    @Override
    public void load() {
        if (interstitial != null) {
            StringDecoder.decode(new byte[]{}, "");
            String message = StringDecoder.decode(new byte[]{}, "") + getSlotId();
            // The timeout is posted after loadAd starts and is removed only in the loaded or error
            // callbacks, so a load that gets neither callback ends through timeoutTask.
            interstitial.loadAd();
            // Fail the load if no callback arrives in time.
            AdState.getHandler().postDelayed(this.timeoutTask, timeoutMillis);
        }
    }
}
