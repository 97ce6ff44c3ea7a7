package ads.mediation;

import android.app.Activity;
import android.content.Context;

import adunits.AdUnit;
import adunits.AdUnitListener;
import app.ads.InterstitialAdQueue;
import codec.StringDecoder;
import config.ConfigLoader;

public class SdkRewardedAd extends AdUnit {

    public SdkRewardedAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        ConfigLoader.addUnitListener(listener);
        InterstitialAdQueue.getInstance().setClientListener(listener);
    }

    AdUnitListener listener = new AdUnitListener() {
        @Override
        public void onLoaded(AdUnit adUnit) {
            setAdUnitId(adUnit.getAdUnitId());
            markShown();
            if (getListener() != null) {
                getListener().onLoaded(adUnit);
            }
        }

        @Override
        public void onClicked(AdUnit adUnit) {
            setAdUnitId(adUnit.getAdUnitId());
            if (getListener() != null) {
                getListener().onClicked(adUnit);
            }
        }

        @Override
        public void onShown(AdUnit adUnit) {
            setAdUnitId(adUnit.getAdUnitId());
            if (getListener() != null) {
                getListener().onShown(adUnit);
            }
        }

        @Override
        public void onClosed(AdUnit adUnit) {
            setAdUnitId(adUnit.getAdUnitId());
            if (getListener() != null) {
                getListener().onClosed(adUnit);
            }
        }
    };

    @Override
    public void showAd(Activity activity, String placementId) {
        setPlacement(placementId);
        if (InterstitialAdQueue.getInstance().hasPendingAds()) {
            InterstitialAdQueue.getInstance().showNextAd(activity, placementId);
            return;
        }
        ConfigLoader.showAd(activity, placementId);
    }

    @Override
    public double getRevenue() {
        if (InterstitialAdQueue.getInstance().hasPendingAds()) {
            return InterstitialAdQueue.getInstance().getTopPrice();
        }
        return 0;
    }

    @Override
    public boolean isAvailable() {
        if (InterstitialAdQueue.getInstance().hasPendingAds()) {
            return InterstitialAdQueue.getInstance().hasReadyAds();
        }
        return ConfigLoader.isAvailable("");
    }
}
