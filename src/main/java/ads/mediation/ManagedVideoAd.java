/*
 * Adapts BidAdManager to AdBase. Showing, load requests, price and availability go to the manager,
 * and a listener relays its events back with this wrapper as the ad. Each event first copies the
 * event ad's name into the unit id.
 */
package ads.mediation;

import android.content.Context;

import adunits.AdBase;
import adunit.NativeAdListener;
import adunit.NativeAdUnit;
import app.ads.BidAdManager;
import codec.StringDecoder;
import com.britelix.inmobi.sdk.ads.AdState;

public class ManagedVideoAd extends AdBase {

    public ManagedVideoAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        // The listener field is initialized before this constructor body runs, so a non-null
        // listener is registered.
        BidAdManager.getInstance().setListener(listener);
    }

    /**
     * listener to handle ad callback.
     */
    private NativeAdListener listener = new NativeAdListener() {
        @Override
        public void onAdClosed(NativeAdUnit ad) {
            setAdUnitId(ad.getName());
            if (getListener() != null) {
                getListener().onAdClosed(ManagedVideoAd.this);
            }
        }

        @Override
        public void onAdClicked(NativeAdUnit adBase) {
            setAdUnitId(adBase.getName());
            if (getListener() != null) {
                getListener().onAdClicked(ManagedVideoAd.this);
            }
        }

        @Override
        public void onAdImpression(NativeAdUnit adBase) {
            setAdUnitId(adBase.getName());
            // markShown happens only when AdState reports that a reload is required. Otherwise the
            // impression is just forwarded.
            if (AdState.isReloadRequired()) {
                markShown();
            }
            if (getListener() != null) {
                getListener().onAdImpression(ManagedVideoAd.this);
            }
        }

        @Override
        public void onAdSkipped(NativeAdUnit adBase) {
            setAdUnitId(adBase.getName());
            if (getListener() != null) {
                getListener().onAdSkipped(ManagedVideoAd.this);
            }
        }
    };

    /**
     * Asks the manager to load with its default settings. The outcome is visible later through
     * isAvailable, not through a return value.
     */
    public void requestAd() {
        BidAdManager.getInstance().loadDefault();
    }

    /**
     * The best price the manager holds at call time.
     */
    @Override
    public double getRevenue() {
        return BidAdManager.getInstance().getBestPrice();
    }

    @Override
    public boolean isAvailable() {
        return BidAdManager.getInstance().hasAvailable();
    }

    /**
     * No readiness check is made here. isAvailable is the separate query for that.
     */
    @Override
    public void show() {
        BidAdManager.getInstance().show();
    }
}
