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

    InterstitialAdListener adListener = new InterstitialAdListener() {

        @Override
        public void onImpression(ExtendedAdUnit placement)
        {
            setAdUnitId(placement.getName());
            markShown();
            if(getListener()!=null)getListener().onImpression(InterstitialAdAdapter.this);
            String tag= StringDecoder.decode(new byte[]{}, "");
            try{
                AdjustSdk.trackEvent(tag);}catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void onClosed(ExtendedAdUnit placement)
        {
            setAdUnitId(placement.getName());
            if(getListener()!=null)getListener().onClosed(InterstitialAdAdapter.this);
        }

        @Override
        public void onRewarded(ExtendedAdUnit placement)
        {
            if(getListener()!=null)getListener().onRewarded(InterstitialAdAdapter.this);
        }

        @Override
        public void onClicked(ExtendedAdUnit placement)
        {
            setAdUnitId(placement.getName());
            if(getListener()!=null)getListener().onClicked(InterstitialAdAdapter.this);
        }
    };

    public InterstitialAdAdapter(Context ctx , String tag)
    {
        super(ctx, tag);
        String s= StringDecoder.decode(new byte[]{}, "");
        setAdUnitId(s);
        AdPool.getInstance().setListener(adListener);
    }

    public void reportRevenue(double revenue, String currencyCode)
    {
        AdPool.getInstance().reportRevenue(revenue, currencyCode);
    }
    public void reportRevenueWithPrecision(double paidAdPrice, String currencyCode, int precision) {
        AdPool.getInstance().reportRevenueDetailed(paidAdPrice, currencyCode, precision);
    }


    public void destroy() {
        AdPool.getInstance().loadDefault();
    }
    @Override
    public boolean isAvailable()
    {
        return AdPool.getInstance().isAnyReady();
    }
    @Override
    public void showAd(Activity a, String tag)
    {
        setPlacement(tag);
        AdPool.getInstance().show(a, tag);
    }
    @Override
    public double getRevenue()
    {
        return AdPool.getInstance().getBestPrice();
    }
}
