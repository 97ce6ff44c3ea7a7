/*
 * Adapts the shared AdPool instance to the AdUnit interface for interstitial ads. The constructor
 * registers adListener with AdPool. Its callbacks copy the firing unit's name into this adapter's
 * ad unit id and pass each event on to getListener(), handing over this adapter. Loading, showing,
 * availability and revenue calls all go straight to AdPool.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.britelix.inmobi.common.adjust.AdjustSdk;

import app.ads.AdPool;
import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import adunits.AdUnit;
import decoder.StringDecoder;

public class InterstitialAdAdapter extends AdUnit
{

    /**
     * Each callback null-checks getListener(), so events are passed on only while a listener is
     * attached.
     */
    InterstitialAdListener adListener = new InterstitialAdListener() {

        @Override
        public void onImpression(ExtendedAdUnit adUnit)
        {
            setAdUnitId(adUnit.getName());
            // The listener hears about the impression only after markShown has run.
            markShown();
            if(getListener()!=null)getListener().onImpression(InterstitialAdAdapter.this);
            String tag= StringDecoder.decode(new byte[]{}, "");
            // Exceptions from trackEvent are printed and swallowed, so a tracking failure does not
            // escape the impression callback.
            try{
                AdjustSdk.trackEvent(tag);}catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void onClosed(ExtendedAdUnit adUnit)
        {
            setAdUnitId(adUnit.getName());
            if(getListener()!=null)getListener().onClosed(InterstitialAdAdapter.this);
        }

        @Override
        public void onRewarded(ExtendedAdUnit adUnit)
        {
            // Unlike the other callbacks, this one leaves the ad unit id unchanged.
            if(getListener()!=null)getListener().onRewarded(InterstitialAdAdapter.this);
        }

        @Override
        public void onClicked(ExtendedAdUnit adUnit)
        {
            setAdUnitId(adUnit.getName());
            if(getListener()!=null)getListener().onClicked(InterstitialAdAdapter.this);
        }
    };

    public InterstitialAdAdapter(Context context , String adUnitId)
    {
        super(context, adUnitId);
        // The adUnitId argument only reaches the superclass constructor. The id is then replaced
        // by a decoded constant until a callback sets it to the firing unit's name.
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));
        AdPool.getInstance().setListener(adListener);
    }

    public void reportRevenue(double revenue, String network)
    {
        AdPool.getInstance().reportRevenue(revenue, network);
    }
    public void reportRevenueWithPrecision(double paidAdPrice, String network, int precision) {
        AdPool.getInstance().reportRevenueDetailed(paidAdPrice, network, precision);
    }


    public void requestAd() {
        AdPool.getInstance().loadDefault();
    }
    @Override
    public boolean isAvailable()
    {
        // Placement is ignored here: the result is true whenever AdPool reports any ad ready.
        return AdPool.getInstance().isAnyReady();
    }
    @Override
    public void showAd(Activity activity, String placementId)
    {
        // Stores the placement on this adapter before delegating to AdPool.show.
        setPlacement(placementId);
        AdPool.getInstance().show(activity, placementId);
    }
    @Override
    public double getRevenue()
    {
        return AdPool.getInstance().getBestPrice();
    }
}
