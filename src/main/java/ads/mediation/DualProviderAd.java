/*
 * Shows a rewarded ad when one is ready for the placement, and otherwise falls back to an
 * interstitial, reporting through the StagedAd listener. The constructor registers a listener with
 * RewardedAdManager only, so the staged callbacks below come from rewarded events. canShow mirrors
 * the same two-source readiness check that showAd uses.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import adunits.StagedAd;
import codec.StringDecoder;
import ads3.AdUnitEventListener;
import ads3.InterstitialAdManager;
import ads3.RewardedAdManager;
import app.util3.AppHelper;

public class DualProviderAd extends StagedAd {

    public DualProviderAd(Context context, String adUnitId) {
        super(context, adUnitId);

        // The id and network name are set before registerListener, so any callback already sees
        // them.
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));
        setNetworkName(StringDecoder.decode(new byte[]{}, ""));

        registerListener();

        // The attempt limit is an int preference keyed by getPlacement() at construction time,
        // defaulting to 0 when unset.
        setMaxAttempts(AppHelper.getIntPref(context, getPlacement(), 0));
    }

    /**
     * Maps rewarded-manager events onto staged callbacks: reward becomes completed, display
     * becomes shown followed by a reload, and hidden becomes closed. Load and load-failure events
     * are ignored.
     */
    private void registerListener() {
        RewardedAdManager.getInstance().setListener(new AdUnitEventListener() {
            @Override
            public void onRewarded(String placement) {
                if (getListener() != null) {
                    getListener().onAdCompleted(DualProviderAd.this);
                }
            }

            @Override
            public void onLoaded(String placement) {
            }

            @Override
            public void onLoadFailed(String placement) {
            }

            @Override
            public void onClicked(String placement) {
                if (getListener() != null) {
                    getListener().onAdClicked(DualProviderAd.this);
                }
            }

            @Override
            public void onDisplayed(String placement) {
                if (getListener() != null) {
                    getListener().onAdShown(DualProviderAd.this);
                }
                // The reload runs on each display, after the listener is notified, so a fresh ad
                // is requested as soon as the current one is shown.
                reloadAd();
            }

            @Override
            public void onHidden(String placement) {
                if (getListener() != null) {
                    getListener().onAdClosed(DualProviderAd.this);
                }
            }
        });
    }

    /**
     * Returns true only when an ad was handed to a manager. With no rewarded ad but an
     * interstitial ready, onChainedChanged(this, true) fires, the interstitial is shown and the
     * result is true. With neither ready, the chained notice still fires and the result is false.
     */
    @Override
    public boolean showAd(Activity activity, String placementId) {
        prepareShow(placementId);
        boolean loaded = false;
        if (RewardedAdManager.getInstance().isAdReady(placementId)) {
            loaded = true;
            RewardedAdManager.getInstance().showAd(activity, placementId);
        } else {
            if (getListener() != null) {
                getListener().onChainedChanged(this, true);
            }
            if (InterstitialAdManager.getInstance().isAdReady(placementId)) {
                loaded = true;
                InterstitialAdManager.getInstance().showAd(activity, placementId);
            }
        }
        return loaded;
    }

    /**
     * True if either manager has an ad for the placement, which is the same condition under which
     * showAd returns true.
     */
    @Override
    public boolean canShow(String placementId) {
        return (RewardedAdManager.getInstance().isAdReady(placementId)
                || InterstitialAdManager.getInstance().isAdReady(placementId));
    }
}
