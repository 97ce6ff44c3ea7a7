/*
 * Wraps the static NativeAdSdk as an AdUnit. The constructor sets the network name and id, then
 * installs an SDK listener that relays impression, click, close and reward to this unit's
 * listener. Showing, revenue and availability delegate to the SDK, and availability also requires
 * the unit not to be loading.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import adunits.AdUnit;
import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import codec.StringDecoder;
import nativead.NativeAdSdk;

public class NativeRewardedAd extends AdUnit {

    public NativeRewardedAd(Context context, String adUnitId) {
        super(context, adUnitId);

        setNetworkName(StringDecoder.decode(new byte[]{}, ""));
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        NativeAdSdk.setListener(new InterstitialAdListener() {
            @Override
            public void onImpression(ExtendedAdUnit ad) {
                // Impressions mark the unit shown before the listener is notified.
                markShown();
                if (getListener() != null) {
                    getListener().onImpression(NativeRewardedAd.this);
                }
            }

            @Override
            public void onClicked(ExtendedAdUnit ad) {
                if (getListener() != null) {
                    getListener().onClicked(NativeRewardedAd.this);
                }
            }

            @Override
            public void onClosed(ExtendedAdUnit ad) {
                // Only close updates the unit id from the event ad's name. Other events leave the
                // id as the constructor or an earlier close set it.
                setAdUnitId(ad.getName());
                if (getListener() != null) {
                    getListener().onClosed(NativeRewardedAd.this);
                }
            }

            @Override
            public void onRewarded(ExtendedAdUnit ad) {
                if (getListener() != null) {
                    getListener().onRewarded(NativeRewardedAd.this);
                }
            }
        });
    }

    /**
     * Records the placement first, then shows through the SDK without checking availability.
     */
    @Override
    public void showAd(Activity activity, String placementId) {
        setPlacement(placementId);
        NativeAdSdk.showAd(activity, placementId);
    }

    @Override
    public double getRevenue() {
        return NativeAdSdk.getRevenue();
    }

    /**
     * While loading, the SDK is not queried at all, because the && short-circuits.
     */
    @Override
    public boolean isAvailable() {
        return !isLoading() && NativeAdSdk.canShow("");
    }
}
