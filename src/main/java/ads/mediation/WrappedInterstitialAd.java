package ads.mediation;

import android.app.Activity;
import android.content.Context;

import ads4.AdManager2;
import adunits.AdUnit;
import adunits.StagedAd;
import callbacks.FullscreenCallback;

public class WrappedInterstitialAd extends StagedAd {

    public WrappedInterstitialAd(Context context, String adUnitId) {
        super(context, adUnitId);
        registerListener();
    }

    private void registerListener() {
        AdManager2.getInstance().setInterstitialListener(new FullscreenCallback() {
            @Override
            public void onLoaded(AdUnit adUnit) {
                applyResult(adUnit);
                if (getListener() != null) {
                    getListener().onClosed(WrappedInterstitialAd.this);
                }
                reloadAd();
            }

            @Override
            public void onClicked(AdUnit adUnit) {
                applyResult(adUnit);
                if (getListener() != null) {
                    getListener().onClicked(WrappedInterstitialAd.this);
                }
            }

            @Override
            public void onFailed(AdUnit adUnit) {
                applyResult(adUnit);
                if (getListener() != null) {
                    getListener().onLoaded(WrappedInterstitialAd.this);
                }
            }

            @Override
            public void onClosed(AdUnit adUnit) {
                applyResult(adUnit);
                if (getListener() != null) {
                    getListener().onFailed(WrappedInterstitialAd.this);
                }
            }
        });
    }

    private void applyResult(AdUnit ad) {
        setNetworkName(ad.getNetworkName());
        setAdUnitId(ad.getAdUnitId());
        if (getListener() != null) {
            notifyResult(ad);
        }
    }

    @Override
    public boolean showAd(Activity activity, String placementId) {
        prepareShow(placementId);
        AdManager2.getInstance().showAd(activity, placementId);
        return true;
    }

    @Override
    public boolean canShow(String placementId) {
        return AdManager2.getInstance().hasAd(placementId);
    }
}
