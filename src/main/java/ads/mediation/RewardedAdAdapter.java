/*
 * Adapts the shared BidManager instance to the AdUnit interface for rewarded ads. The constructor
 * registers adListener with BidManager. Every callback first records the firing unit's name as
 * this adapter's ad unit id, then passes the event to the listener from getListener(), handing
 * over this adapter. Loading, showing, price reporting, revenue and availability all delegate to
 * BidManager, and availability depends on the placement that showAd stores.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.britelix.inmobi.common.adjust.AdjustSdk;

import app.ads.BidManager;
import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import adunits.AdUnit;
import decoder.StringDecoder;

public class RewardedAdAdapter extends AdUnit
{

    /**
     * Unlike the interstitial adapter, onRewarded here also updates the ad unit id before
     * forwarding.
     */
    InterstitialAdListener adListener = new InterstitialAdListener()
    {
        @Override
        public void onImpression(ExtendedAdUnit adUnit)
        {
            setAdUnitId(adUnit.getName());
            // The listener is told of the impression only after markShown has run.
            markShown();
            if(getListener()!=null)getListener().onImpression(RewardedAdAdapter.this);
            String tag= StringDecoder.decode(new byte[]{}, "");
            try{
                // Exceptions from trackEvent are printed and swallowed, so tracking cannot break
                // the impression callback.
                AdjustSdk.trackEvent(tag);}catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void onClosed(ExtendedAdUnit adUnit)
        {
            setAdUnitId(adUnit.getName());
            if(getListener()!=null)getListener().onClosed(RewardedAdAdapter.this);
        }

        @Override
        public void onClicked(ExtendedAdUnit adUnit)
        {
            setAdUnitId(adUnit.getName());
            if(getListener()!=null)getListener().onClicked(RewardedAdAdapter.this);
        }

        @Override
        public void onRewarded(ExtendedAdUnit adUnit)
        {
            setAdUnitId(adUnit.getName());
            if(getListener()!=null)getListener().onRewarded(RewardedAdAdapter.this);
        }
    };

    public RewardedAdAdapter(Context context , String adUnitId)
    {
        super(context ,adUnitId);
        // The adUnitId argument only goes to the superclass. The id then holds a decoded constant
        // until a callback overwrites it with the firing unit's name.
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));
        BidManager.getInstance().setListener(adListener);
    }

    public void requestAd() {
        BidManager.getInstance().loadAd();
    }

    public void reportRevenue(double revenue, String network)
    {
        BidManager.getInstance().notifyPrice(revenue, network);
    }
    public void reportRevenueWithPrecision(double paidAdPrice, String network, int precision) {
        BidManager.getInstance().notifyPriceWithCode(paidAdPrice, network, precision);
    }
    @Override
    public void showAd(Activity activity, String placementId)
    {
        setPlacement(placementId);
        // setPlacement runs first, so getPlacement and isAvailable afterwards refer to this
        // placement.
        BidManager.getInstance().showTopAd(activity, placementId);
    }
    @Override
    public double getRevenue()
    {
        // Reports the highest price BidManager holds as this adapter's revenue.
        return BidManager.getInstance().getMaxPrice();
    }
    @Override
    public boolean isAvailable()
    {
        // Availability is checked per placement, using whatever placement was last stored, for
        // example by showAd.
        return BidManager.getInstance().hasReadyAd(getPlacement());
    }
}
