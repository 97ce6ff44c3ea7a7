/*
 * Serves rewarded ads from InterstitialAdQueue when it has pending ads, and from ConfigLoader
 * otherwise. The same pending check decides showing, revenue and availability. One listener is
 * registered with both sources. It passes the event's own ad unit to the outer listener rather
 * than this wrapper, after copying its name into the id.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import adunits.AdUnit;
import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import app.ads.InterstitialAdQueue;
import codec.StringDecoder;
import config.ConfigLoader;

public class SdkRewardedAd extends AdUnit {

    public SdkRewardedAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        // Field initializers run before this body, so both sources receive the same non-null
        // listener.
        ConfigLoader.addUnitListener(listener);
        InterstitialAdQueue.getInstance().setClientListener(listener);
    }

    InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onImpression(ExtendedAdUnit adUnit) {
            setAdUnitId(adUnit.getName());
            // Only impressions mark the unit shown. Click, close and reward just update the id and
            // forward.
            markShown();
            if (getListener() != null) {
                getListener().onImpression(adUnit);
            }
        }

        @Override
        public void onClicked(ExtendedAdUnit adUnit) {
            setAdUnitId(adUnit.getName());
            if (getListener() != null) {
                getListener().onClicked(adUnit);
            }
        }

        @Override
        public void onClosed(ExtendedAdUnit adUnit) {
            setAdUnitId(adUnit.getName());
            if (getListener() != null) {
                getListener().onClosed(adUnit);
            }
        }

        @Override
        public void onRewarded(ExtendedAdUnit adUnit) {
            setAdUnitId(adUnit.getName());
            if (getListener() != null) {
                getListener().onRewarded(adUnit);
            }
        }
    };

    /**
     * The early return keeps ConfigLoader out of the way whenever the queue has pending ads, even
     * if none of them is ready.
     */
    @Override
    public void showAd(Activity activity, String placementId) {
        setPlacement(placementId);
        if (InterstitialAdQueue.getInstance().hasPendingAds()) {
            InterstitialAdQueue.getInstance().showNextAd(activity, placementId);
            return;
        }
        ConfigLoader.showAd(activity, placementId);
    }

    /**
     * Returns 0 without pending ads, since the ConfigLoader path gives no price here.
     */
    @Override
    public double getRevenue() {
        if (InterstitialAdQueue.getInstance().hasPendingAds()) {
            return InterstitialAdQueue.getInstance().getTopPrice();
        }
        return 0;
    }

    /**
     * With pending ads but none ready, the result is false, and ConfigLoader is not consulted.
     */
    @Override
    public boolean isAvailable() {
        if (InterstitialAdQueue.getInstance().hasPendingAds()) {
            return InterstitialAdQueue.getInstance().hasReadyAds();
        }
        return ConfigLoader.isAvailable("");
    }
}
