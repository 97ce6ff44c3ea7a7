/*
 * Wraps an AutoRewardVideoAd so that mediation code can drive it through the InterstitialAdBase
 * contract. The constructor sets the app id, builds the wrapped ad for the unit id and registers
 * one callback that translates its events. A successful load records the eCPM and then notifies
 * the load callback, and a load failure reports its code and message. Display events are forwarded
 * to the ad listener. show and isReady delegate to the wrapped ad, and closing the ad resets the
 * eCPM to 0.
 */
package app.ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;

import app.ads2.InterstitialAdBase;
import app.rewardvideo.AutoRewardVideoAd;
import app.rewardvideo.RewardVideoCallback;

import sg.bigo.ads.api.AdError;

import strings.StringDecoder;

public class AnythinkInterstitialAdapter extends InterstitialAdBase {
    private final AutoRewardVideoAd ad;

    public AnythinkInterstitialAdapter(Context ctx, String networkId, String adUnitId) {
        super(ctx, networkId, adUnitId);
        String appId = StringDecoder.decode(new byte[]{}, "");
        setAppId(appId);

        // The ad must be assigned before setupCallbacks runs, because that method returns without
        // registering anything when ad is null.
        this.ad = new AutoRewardVideoAd(adUnitId, true);
        this.setupCallbacks();
    }

    private void setupCallbacks() {
        if (this.ad == null) return;
        this.ad.setCallback(new RewardVideoCallback() {
            @Override
            public void onAdLoaded(ATAdInfo atAdInfo) {
                // A null ATAdInfo leaves the previously stored eCPM in place, but the load is
                // still reported.
                if (atAdInfo != null)
                    setEcpm(atAdInfo.getEcpm());
                // call callback AFTER prices assigned
                if (getCallback() != null) getCallback().onLoaded(AnythinkInterstitialAdapter.this);
            }

            @Override
            public void onAdError(AdError adError) {}

            @Override
            public void onAdClosed() {
                // The listener is notified before the eCPM is zeroed, so it can still read the
                // price of the ad that was shown.
                if (getAdListener() != null) getAdListener().onClosed(AnythinkInterstitialAdapter.this);
                // reset ecpm to zero after ad closed
                setEcpm(0);
            }

            @Override
            public void onAdClicked() {
                if (getAdListener() != null) getAdListener().onClicked(AnythinkInterstitialAdapter.this);
            }

            @Override
            public void onAdImpression() {
                if (getAdListener() != null) getAdListener().onImpression(AnythinkInterstitialAdapter.this);
            }

            @Override
            public void onAdRewarded() {
                if (getAdListener() != null) getAdListener().onRewarded(AnythinkInterstitialAdapter.this);
            }

            @Override
            public void onError(AdError adError) {
                // Load failures arrive here and are mapped to onLoadFailed; adError is
                // dereferenced without a null check.
                if (getCallback() != null) getCallback().onLoadFailed(AnythinkInterstitialAdapter.this, adError.getCode(), adError.getMessage());
            }
        });
    }

    @Override
    public void load() {
    }

    @Override
    public void show(Activity activity, String from) {
        if (this.ad != null) this.ad.show(activity);
    }

    @Override
    public boolean isReady() {
        // Returns false whenever the wrapped ad is missing, so callers can use it to decide
        // whether to call show.
        return this.ad != null && this.ad.isReady();
    }
}
