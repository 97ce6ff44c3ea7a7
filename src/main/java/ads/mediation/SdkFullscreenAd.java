/*
 * Adapts AdManager2's reward-listener channel to FullscreenBase. Before each callback, the event's
 * network name and unit id are copied in when the event ad is an AdUnit. The reward flag arrives
 * separately through setOrdered. A reward event only updates identity and notifies no one. Each
 * impression also triggers a reload.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import ads4.AdManager2;
import adunit.ExtendedAdUnit;
import adunits.AdUnit;
import adunits.FullscreenBase;
import callbacks.BannerCallback;

public class SdkFullscreenAd extends FullscreenBase {

    public SdkFullscreenAd(Context context, String adUnitId) {
        super(context, adUnitId);
        registerListener();
    }

    private void registerListener() {
        AdManager2.getInstance().setRewardListener(new BannerCallback() {

            @Override
            public void onImpression(ExtendedAdUnit ad) {
                applyResult(ad);
                if (getListener() != null) {
                    getListener().onAdShown(SdkFullscreenAd.this);
                }
                // The reload comes after the shown callback on each impression.
                reloadAd();
            }

            @Override
            public void onClosed(ExtendedAdUnit ad) {
                applyResult(ad);
                if (getListener() != null) {
                    getListener().onAdClosed(SdkFullscreenAd.this);
                }
            }

            @Override
            public void onClicked(ExtendedAdUnit ad) {
                applyResult(ad);
                if (getListener() != null) {
                    getListener().onAdClicked(SdkFullscreenAd.this);
                }
            }

            @Override
            public void onRewarded(ExtendedAdUnit ad) {
                applyResult(ad);
            }

            @Override
            public void setOrdered(boolean rewarded) {
                // Writes the inherited rewarded field directly. The flag comes from this manager
                // callback, not from onRewarded.
                SdkFullscreenAd.this.rewarded = rewarded;
            }
        });
    }

    /**
     * Events whose ad is not an AdUnit leave the network name and id unchanged.
     */
    private void applyResult(ExtendedAdUnit unit) {
        if (!(unit instanceof AdUnit)) {
            return;
        }
        AdUnit ad = (AdUnit) unit;
        setNetworkName(ad.getNetworkName());
        setAdUnitId(ad.getAdUnitId());
    }

    /**
     * Always returns true, even if the manager has no ad. Use canShow to find out beforehand.
     */
    @Override
    public boolean showAd(Activity activity, String placementId) {
        prepareShow(placementId);
        AdManager2.getInstance().showAdFallback(activity, placementId);
        return true;
    }

    /**
     * Asks AdManager2 whether it has an ad available for the placement.
     */
    @Override
    public boolean canShow(String placementId) {
        return AdManager2.getInstance().isAvailable(placementId);
    }
}
