package ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.britelix.inmobi.common.adjust.AdjustSdk;

import app.ads.AdPool;
import ads.AdEventListener;
import ads.BannerBase;
import decoder.StringDecoder;

public class InterstitialAdAdapter extends BannerBase
{

    AdEventListener adListener = new AdEventListener() {

        @Override
        public void onAdShown(BannerBase placement)
        {
            setAdSource(placement.getAdSource());
            trackImpression();
            if(getAdListener()!=null)getAdListener().onAdShown(InterstitialAdAdapter.this);
            String tag= StringDecoder.decode(new byte[]{}, "");
            try{
                AdjustSdk.trackEvent(tag);}catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void onAdHidden(BannerBase placement)
        {
            setAdSource(placement.getAdSource());
            if(getAdListener()!=null)getAdListener().onAdHidden(InterstitialAdAdapter.this);
        }

        @Override
        public void onAdClicked(BannerBase placement)
        {
            setAdSource(placement.getAdSource());
            if(getAdListener()!=null)getAdListener().onAdClicked(InterstitialAdAdapter.this);
        }
    };

    public InterstitialAdAdapter(Context ctx , String tag)
    {
        super(ctx, tag);
        String s= StringDecoder.decode(new byte[]{}, "");
        setAdSource(s);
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
    public boolean isReady()
    {
        return AdPool.getInstance().isAnyReady();
    }
    @Override
    public void show(Activity a, String tag)
    {
        setPlacement(tag);
        AdPool.getInstance().show(a, tag);
    }
    @Override
    public double getPrice()
    {
        return AdPool.getInstance().getBestPrice();
    }
}
