/*
 * Exposes events from AdManager2's banner listener as InterstitialBase callbacks, while show and
 * isReady delegate to AdManager2's loaded state. A skipped ad is reported to the caller as a
 * failure.
 */
package ads.mediation;

import android.content.Context;

import ads4.AdManager2;
import adunit.NativeAdListener;
import adunit.NativeAdUnit;
import adunits.InterstitialBase;
import com.britelix.inmobi.sdk.ads.AdState;

public class InterstitialAdWrapper extends InterstitialBase {

    public InterstitialAdWrapper(Context context, String adUnitId) {
        super(context, adUnitId);
        registerListener();
    }

    private void registerListener() {
        // The listener goes in through setBannerListener. Click maps to clicked, skip to failed,
        // impression to shown, and close to closed.
        AdManager2.getInstance().setBannerListener(new NativeAdListener() {
            @Override
            public void onAdClicked(NativeAdUnit adBase) {
                if (getListener() != null) {
                    getListener().onAdClicked(InterstitialAdWrapper.this);
                }
            }

            @Override
            public void onAdSkipped(NativeAdUnit adBase) {
                if (getListener() != null) {
                    getListener().onAdFailed(InterstitialAdWrapper.this);
                }
            }

            @Override
            public void onAdImpression(NativeAdUnit adBase) {
                // The reload happens before the shown callback and only when AdState says one is
                // required.
                if (AdState.isReloadRequired()) {
                    reloadAd();
                }
                if (getListener() != null) {
                    getListener().onAdShown(InterstitialAdWrapper.this);
                }
            }

            @Override
            public void onAdClosed(NativeAdUnit adBase) {
                if (getListener() != null) {
                    getListener().onAdClosed(InterstitialAdWrapper.this);
                }
            }
        });
    }

    /**
     * Shows only if AdManager2 already holds a loaded ad. There is no return value, so a call with
     * nothing loaded passes unnoticed.
     */
    @Override
    public void show() {
        AdManager2.getInstance().showIfLoaded();
    }

    /**
     * The same loaded state that show depends on.
     */
    @Override
    public boolean isReady() {
        return AdManager2.getInstance().isLoaded();
    }
}
