/*
 * Adapts AppOpenAdManager to InterstitialBase. show and isReady delegate to the manager. A
 * listener relays click, display and hide as this wrapper's callbacks and ignores load and reward
 * events.
 */
package ads.mediation;

import android.content.Context;

import adunits.InterstitialBase;
import app.ads4.AppOpenAdManager;
import ads3.AdUnitEventListener;

public class ProviderInterstitialAd extends InterstitialBase {

    public ProviderInterstitialAd(Context context, String adUnitId) {
        super(context, adUnitId);
        registerListener();
    }

    private void registerListener() {
        // Registering here gives this unit the manager's listener slot for click, display and hide
        // events.
        AppOpenAdManager.getInstance().setListener(new AdUnitEventListener() {

            @Override
            public void onLoaded(String instanceId) {
            }

            @Override
            public void onLoadFailed(String instanceId) {
            }

            @Override
            public void onClicked(String instanceId) {
                if (getListener() != null) {
                    getListener().onAdClicked(ProviderInterstitialAd.this);
                }
            }

            @Override
            public void onDisplayed(String instanceId) {
                if (getListener() != null) {
                    getListener().onAdShown(ProviderInterstitialAd.this);
                }
                // The reload runs on each display, after the listener has heard of it.
                reloadAd();
            }

            @Override
            public void onHidden(String instanceId) {
                if (getListener() != null) {
                    getListener().onAdClosed(ProviderInterstitialAd.this);
                }
            }

            @Override
            public void onRewarded(String instanceId) {

            }
        });
    }

    /**
     * No readiness check is made here. isReady reports the manager state separately.
     */
    @Override
    public void show() {
        AppOpenAdManager.getInstance().showAd();
    }

    /**
     * Readiness comes straight from the manager, so it matches what show will act on.
     */
    @Override
    public boolean isReady() {
        return AppOpenAdManager.getInstance().isAdReady();
    }
}
