/*
 * Adapts a provider-backed ad to the AdUnit contract. When ProviderManager has a provider, it
 * answers availability, showing and revenue. Otherwise ConfigLoader serves as the fallback path.
 * One listener is registered with both sources, so events from either reach this unit's own
 * listener with this wrapper as the ad. Impressions also mark the unit shown and fire a tracking
 * event.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import adunits.AdUnit;
import app.ads.ProviderManager;
import codec.StringDecoder;
import com.britelix.inmobi.common.adjust.AdjustSdk;
import config.ConfigLoader;

public class AdjustBannerAd extends AdUnit {

    public AdjustBannerAd(Context context, String adUnitId) {
        super(context, adUnitId);

        // Replaces the id given to the superclass constructor before either listener registration
        // below.
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        // The same listener goes to both sources. Field initializers run right after super
        // returns, so listener is already non-null here.
        ConfigLoader.addListener(listener);
        ProviderManager.getInstance().setListener(listener);
    }

    /**
     * Every callback except onRewarded first copies the event ad's name into the unit id, so the
     * id reflects the ad that fired before the outer listener is told.
     */
    InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onImpression(ExtendedAdUnit ad) {
            setAdUnitId(ad.getName());
            markShown();
            if (getListener() != null) {
                getListener().onImpression(AdjustBannerAd.this);
            }
            String eventName = StringDecoder.decode(new byte[]{}, "");
            // Tracking failures are caught and printed, so they cannot undo or interrupt the
            // impression handling that already ran above.
            try {
                AdjustSdk.trackEvent(eventName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClicked(ExtendedAdUnit ad) {
            setAdUnitId(ad.getName());
            if (getListener() != null) {
                getListener().onClicked(AdjustBannerAd.this);
            }
        }

        @Override
        public void onClosed(ExtendedAdUnit ad) {
            setAdUnitId(ad.getName());
            if (getListener() != null) {
                getListener().onClosed(AdjustBannerAd.this);
            }
        }

        @Override
        public void onRewarded(ExtendedAdUnit ad) {
            if (getListener() != null) {
                getListener().onRewarded(AdjustBannerAd.this);
            }
        }
    };

    /**
     * When a provider exists, its answer is final even if false. The loading flag and ConfigLoader
     * only decide when no provider is present.
     */
    @Override
    public boolean isAvailable() {
        if (ProviderManager.getInstance().hasProvider()) {
            return ProviderManager.getInstance().isAdAvailable("");
        }
        return !isLoading() && ConfigLoader.canShow("");
    }

    /**
     * Records the placement before handing off, either to the provider or to ConfigLoader's
     * fallback show path.
     */
    @Override
    public void showAd(Activity activity, String placementId) {
        setPlacement(placementId);
        if (ProviderManager.getInstance().hasProvider()) {
            ProviderManager.getInstance().showAd(activity, placementId);
        } else {
            ConfigLoader.showAdFallback(activity, placementId);
        }
    }

    /**
     * Reports 0 when no provider is present, since the fallback path supplies no revenue figure
     * here.
     */
    @Override
    public double getRevenue() {
        if (ProviderManager.getInstance().hasProvider()) {
            return ProviderManager.getInstance().getRevenue();
        }
        return 0;
    }
}
