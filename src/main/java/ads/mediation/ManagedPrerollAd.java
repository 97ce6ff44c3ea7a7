package ads.mediation;

import android.content.Context;

import adunits.AdBase;
import adunits.AdListener2;
import app.ads.BidAdQueue;
import codec.StringDecoder;

public class ManagedPrerollAd extends AdBase {

    public ManagedPrerollAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        BidAdQueue.getInstance().setClientListener(listener);
    }

    private AdListener2 listener = new AdListener2() {
        @Override
        public void onLoaded(AdBase ad) {
            if (getListener() != null) {
                getListener().onLoaded(ManagedPrerollAd.this);
            }
        }

        @Override
        public void onClicked(AdBase adBase) {
            if (getListener() != null) {
                getListener().onClicked(ManagedPrerollAd.this);
            }
        }

        @Override
        public void onShown(AdBase adBase) {
            markShown();
            if (getListener() != null) {
                getListener().onShown(ManagedPrerollAd.this);
            }
        }

        @Override
        public void onClosed(AdBase adBase) {
            if (getListener() != null) {
                getListener().onClosed(ManagedPrerollAd.this);
            }
        }
    };

    @Override
    public double getRevenue() {
        if (BidAdQueue.getInstance().hasPendingAds()) {
            return BidAdQueue.getInstance().getTopPrice();
        }
        return super.getRevenue();
    }

    @Override
    public boolean isAvailable() {
        return BidAdQueue.getInstance().hasPendingAds() && BidAdQueue.getInstance().hasReadyAds() && !isLoading();
    }

    @Override
    public void show() {
        if (BidAdQueue.getInstance().hasPendingAds()) {
            BidAdQueue.getInstance().popReadyAd();
        }
    }
}
