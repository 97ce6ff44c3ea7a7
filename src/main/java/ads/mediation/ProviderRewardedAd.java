/*
 * Adapts RewardedManager to AdUnit. A display becomes an impression with markShown, and click,
 * hide and reward pass through with this wrapper as the ad. Load events are ignored. Showing,
 * revenue, readiness and the network name are all read from the manager at call time.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import adunits.AdUnit;
import codec.StringDecoder;
import ads3.AdUnitEventListener;
import ads3.RewardedManager;

public class ProviderRewardedAd extends AdUnit {

    public ProviderRewardedAd(Context context, String adUnitId) {
        super(context, adUnitId);

        // Replaces the id given to the superclass before the listener is installed.
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        RewardedManager.getInstance().setListener(new AdUnitEventListener() {
            @Override
            public void onLoaded(String instanceId) {
            }

            @Override
            public void onLoadFailed(String instanceId) {
            }

            @Override
            public void onClicked(String instanceId) {
                if (getListener() != null) {
                    getListener().onClicked(ProviderRewardedAd.this);
                }
            }

            @Override
            public void onDisplayed(String instanceId) {
                // The unit is marked shown before the listener hears of the impression.
                markShown();
                if (getListener() != null) {
                    getListener().onImpression(ProviderRewardedAd.this);
                }
            }

            @Override
            public void onHidden(String instanceId) {
                if (getListener() != null) {
                    getListener().onClosed(ProviderRewardedAd.this);
                }
            }

            @Override
            public void onRewarded(String instanceId) {
                if (getListener() != null) {
                    getListener().onRewarded(ProviderRewardedAd.this);
                }
            }
        });
    }

    /**
     * Read from the manager on each call rather than stored in this unit, so it reflects whatever
     * the manager currently reports.
     */
    public String getLoadedNetworkName() {
        return RewardedManager.getInstance().getNetworkName();
    }

    /**
     * Records the placement, then shows through the manager without checking readiness.
     */
    @Override
    public void showAd(Activity activity, String placementId) {
        setPlacement(placementId);
        RewardedManager.getInstance().showAd(activity, placementId);
    }

    /**
     * The value of getRevenueMicros is returned as a double with no scaling applied here.
     */
    @Override
    public double getRevenue() {
        return RewardedManager.getInstance().getRevenueMicros();
    }

    /**
     * Readiness comes from the manager alone. This unit's loading flag is not consulted.
     */
    @Override
    public boolean isAvailable() {
        return RewardedManager.getInstance().isReady("");
    }
}
