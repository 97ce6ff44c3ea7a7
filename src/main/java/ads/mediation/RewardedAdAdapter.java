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

    InterstitialAdListener adListener = new InterstitialAdListener()
    {
        @Override
        public void onImpression(ExtendedAdUnit placement)
        {
            setAdUnitId(placement.getName());
            markShown();
            if(getListener()!=null)getListener().onImpression(RewardedAdAdapter.this);
            String tag= StringDecoder.decode(new byte[]{}, "");
            try{
                AdjustSdk.trackEvent(tag);}catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void onClosed(ExtendedAdUnit placement)
        {
            setAdUnitId(placement.getName());
            if(getListener()!=null)getListener().onClosed(RewardedAdAdapter.this);
        }

        @Override
        public void onClicked(ExtendedAdUnit placement)
        {
            setAdUnitId(placement.getName());
            if(getListener()!=null)getListener().onClicked(RewardedAdAdapter.this);
        }

        @Override
        public void onRewarded(ExtendedAdUnit placement)
        {
            setAdUnitId(placement.getName());
            if(getListener()!=null)getListener().onRewarded(RewardedAdAdapter.this);
        }
    };

    public RewardedAdAdapter(Context ctx , String tag)
    {
        super(ctx ,tag);
        String s= StringDecoder.decode(new byte[]{}, "");setAdUnitId(s);
        BidManager.getInstance().setListener(adListener);
    }

    public void destroy() {
        BidManager.getInstance().loadAd();
    }

    public void reportRevenue(double revenue, String currencyCode)
    {
        BidManager.getInstance().notifyPrice(revenue, currencyCode);
    }
    public void reportRevenueWithPrecision(double paidAdPrice, String currencyCode, int precision) {
        BidManager.getInstance().notifyPriceWithCode(paidAdPrice, currencyCode, precision);
    }
    @Override
    public void showAd(Activity a, String tag)
    {
        setPlacement(tag);
        BidManager.getInstance().showTopAd(a, tag);
    }
    @Override
    public double getRevenue()
    {
        return BidManager.getInstance().getMaxPrice();
    }
    @Override
    public boolean isAvailable()
    {
        return BidManager.getInstance().hasReadyAd(getPlacement());
    }
}
