package ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.britelix.inmobi.common.adjust.AdjustSdk;

import app.ads.AdManager;
import ads.AdEventListener2;
import ads.AdUnit;
import decoder.StringDecoder;

public class RewardedAdAdapter extends AdUnit
{

    AdEventListener2 adListener = new AdEventListener2()
    {
        @Override
        public void onAdShown(AdUnit placement)
        {
            setAdSource(placement.getAdSource());
            trackImpression();
            if(getAdListener()!=null)getAdListener().onAdShown(placement);
            String tag= StringDecoder.decode(new byte[]{}, "");
            try{
                AdjustSdk.trackEvent(tag);}catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void onAdHidden(AdUnit placement)
        {
            setAdSource(placement.getAdSource());
            if(getAdListener()!=null)getAdListener().onAdHidden(placement);
        }

        @Override
        public void onAdClicked(AdUnit placement)
        {
            setAdSource(placement.getAdSource());
            if(getAdListener()!=null)getAdListener().onAdClicked(placement);
        }

        @Override
        public void onUserRewarded(AdUnit placement)
        {
            setAdSource(placement.getAdSource());
            if(getAdListener()!=null)getAdListener().onUserRewarded(placement);
        }
    };

    public RewardedAdAdapter(Context ctx , String tag)
    {
        super(ctx ,tag);
        String s= StringDecoder.decode(new byte[]{}, "");setAdSource(s);
        AdManager.getInstance().setListener(adListener);
    }

    public void destroy() {
        AdManager.getInstance().loadAd();
    }

    public void reportRevenue(double revenue, String currencyCode)
    {
        AdManager.getInstance().reportWin(revenue, currencyCode);
    }
    public void reportRevenueWithPrecision(double paidAdPrice, String currencyCode, int precision) {
        AdManager.getInstance().reportLoss(paidAdPrice, currencyCode, precision);
    }
    @Override
    public void show(Activity a, String tag)
    {
        setPlacement(tag);
        AdManager.getInstance().showAd(a, tag);
    }
    @Override
    public double getPrice()
    {
        return AdManager.getInstance().getBestPrice();
    }
    @Override
    public boolean isReady()
    {
        return AdManager.getInstance().hasReadyAd();
    }
}
