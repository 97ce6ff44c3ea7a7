package ads.mediation;

import android.app.Activity;
import android.content.Context;

import ads4.AdManager2;
import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import adunits.AdUnit;
import adunits.StagedAd;

/**
 * Adapts AdManager2's interstitial-listener channel to StagedAd. Each event copies identity from
 * the event ad, notifies the result, then calls the matching staged callback with this wrapper. A
 * reward is reported as completed. Each impression triggers a reload after the shown callback.
 * showAd always reports success.
 */
public class WrappedInterstitialAd extends StagedAd {

    public WrappedInterstitialAd(Context context, String adUnitId) {
        super(context, adUnitId);
        registerListener();
    }

    private void registerListener() {
        AdManager2.getInstance().setInterstitialListener(new InterstitialAdListener() {
            @Override
            public void onImpression(ExtendedAdUnit adUnit) {
                applyResult(adUnit);
                if (getListener() != null) {
                    getListener().onAdShown(WrappedInterstitialAd.this);
                }
                // The reload runs after the shown callback on each impression.
                reloadAd();
            }

            @Override
            public void onClicked(ExtendedAdUnit adUnit) {
                applyResult(adUnit);
                if (getListener() != null) {
                    getListener().onAdClicked(WrappedInterstitialAd.this);
                }
            }

            @Override
            public void onRewarded(ExtendedAdUnit adUnit) {
                applyResult(adUnit);
                if (getListener() != null) {
                    getListener().onAdCompleted(WrappedInterstitialAd.this);
                }
            }

            @Override
            public void onClosed(ExtendedAdUnit adUnit) {
                applyResult(adUnit);
                if (getListener() != null) {
                    getListener().onAdClosed(WrappedInterstitialAd.this);
                }
            }
        });
    }

    /**
     * Copies the network name and id only for AdUnit events. notifyResult is still called for
     * other events whenever a listener is set.
     */
    private void applyResult(ExtendedAdUnit unit) {
        if (unit instanceof AdUnit) {
            AdUnit ad = (AdUnit) unit;
            setNetworkName(ad.getNetworkName());
            setAdUnitId(ad.getAdUnitId());
        }
        if (getListener() != null) {
            notifyResult(unit);
        }
    }

    /**
     * Always returns true whether or not AdManager2 had an ad. canShow is the separate check.
     */
    @Override
    public boolean showAd(Activity activity, String placementId) {
        prepareShow(placementId);
        AdManager2.getInstance().showAd(activity, placementId);
        return true;
    }

    /**
     * Asks AdManager2 whether it holds an ad for the placement.
     */
    @Override
    public boolean canShow(String placementId) {
        return AdManager2.getInstance().hasAd(placementId);
    }
}
