package ads.mediation;

import android.app.Activity;
import android.content.Context;

import adunits.AdUnit;
import app.ads.BidManager;
import codec.StringDecoder;

public class ManagedFullscreenAd extends AdUnit {

    public ManagedFullscreenAd(Context context, String adUnitId) {
        super(context, adUnitId);

        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Passes a price to the bid manager.
     *
     * @param price   The price of the ad.
     * @param network The network name.
     */
    public void reportRevenue(double price, String network) {
        BidManager.getInstance().notifyPrice(price, network);
    }

    /**
     * Passes a price together with a type code to the bid manager.
     *
     * @param price   The price of the ad.
     * @param network The network name.
     * @param type    The type code.
     */
    public void reportRevenueDetailed(double price, String network, int type) {
        BidManager.getInstance().notifyPriceWithCode(price, network, type);
    }

    @Override
    public void showAd(Activity activity, String placementId) {
        setPlacement(placementId);
        if (BidManager.getInstance().hasAds()) {
            BidManager.getInstance().showTopAd(activity, placementId);
        }
    }

    @Override
    public double getRevenue() {
        return BidManager.getInstance().getMaxPrice();
    }

    @Override
    public boolean isAvailable() {
        if (BidManager.getInstance().hasAds()) {
            return BidManager.getInstance().hasSortedAds();
        }
        return false;
    }
}
