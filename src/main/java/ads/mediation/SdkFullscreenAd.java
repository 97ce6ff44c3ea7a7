package ads.mediation;

import android.app.Activity;
import android.content.Context;

import ads4.AdManager2;
import adunits.BannerBase;
import adunits.FullscreenBase;
import callbacks.BannerCallback;

public class SdkFullscreenAd extends FullscreenBase {

    public SdkFullscreenAd(Context context, String adUnitId) {
        super(context, adUnitId);
        registerListener();
    }

    private void registerListener() {
        AdManager2.getInstance().setRewardListener(new BannerCallback() {

            @Override
            public void onLoaded(BannerBase ad) {
                applyResult(ad);
                if (getListener() != null) {
                    getListener().onFailed(SdkFullscreenAd.this);
                }
                reloadAd();
            }

            @Override
            public void onFailed(BannerBase ad) {
                applyResult(ad);
                if (getListener() != null) {
                    getListener().onLoaded(SdkFullscreenAd.this);
                }
            }

            @Override
            public void onShown(BannerBase ad) {
                applyResult(ad);
                if (getListener() != null) {
                    getListener().onShown(SdkFullscreenAd.this);
                }
            }

            @Override
            public void onRewardStatusChanged(boolean rewarded) {
                SdkFullscreenAd.this.rewarded = rewarded;
            }
        });
    }

    private void applyResult(BannerBase ad) {
        setNetworkName(ad.getNetworkName());
        setAdUnitId(ad.getAdUnitId());
    }

    @Override
    public boolean showAd(Activity activity, String placementId) {
        prepareShow(placementId);
        AdManager2.getInstance().showAdFallback(activity, placementId);
        return true;
    }

    @Override
    public boolean canShow(String placementId) {
        return AdManager2.getInstance().isAvailable(placementId);
    }
}
