/*
 * Adapts InterstitialManager to AdUnit. A display becomes an impression and marks the unit shown,
 * while click and hide pass through. Load and reward events are ignored. Showing records the
 * placement and delegates to the manager.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import adunits.AdUnit;
import codec.StringDecoder;
import ads3.AdUnitEventListener;
import ads3.InterstitialManager;

public class ProviderNativeAd extends AdUnit {

    public ProviderNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
        // Replaces the id given to the superclass before the listener is installed.
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        InterstitialManager.getInstance().setListener(new AdUnitEventListener() {
            @Override
            public void onLoaded(String instanceId) {
            }

            @Override
            public void onLoadFailed(String instanceId) {
            }

            @Override
            public void onClicked(String instanceId) {
                if (getListener() != null) {
                    getListener().onClicked(ProviderNativeAd.this);
                }
            }

            @Override
            public void onDisplayed(String instanceId) {
                // markShown runs before the impression callback, so the shown state is set when
                // the listener reacts.
                markShown();
                if (getListener() != null) {
                    getListener().onImpression(ProviderNativeAd.this);
                }
            }

            @Override
            public void onHidden(String instanceId) {
                if (getListener() != null) {
                    getListener().onClosed(ProviderNativeAd.this);
                }
            }

            @Override
            public void onRewarded(String instanceId) {
            }
        });
    }

    /**
     * Both conditions must hold. While loading, the manager is not asked, because &&
     * short-circuits.
     */
    @Override
    public boolean isAvailable() {
        return !isLoading() && InterstitialManager.getInstance().isReady("");
    }

    /**
     * Records the placement, then shows without checking availability.
     */
    @Override
    public void showAd(Activity activity, String placementId) {
        setPlacement(placementId);
        InterstitialManager.getInstance().showAd(activity, placementId);
    }
}
