package ads.mediation;

import android.app.Activity;
import android.content.Context;

import adunits.AdEventListener;
import adunits.BannerBase;
import app.ads.ProviderManager;
import codec.StringDecoder;
import com.britelix.inmobi.common.adjust.AdjustSdk;
import config.ConfigLoader;

public class AdjustBannerAd extends BannerBase {

    public AdjustBannerAd(Context context, String adUnitId) {
        super(context, adUnitId);

        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        ConfigLoader.addListener(listener);
        ProviderManager.getInstance().setListener(listener);
    }

    AdEventListener listener = new AdEventListener() {
        @Override
        public void onLoaded(BannerBase ad) {
            setAdUnitId(ad.getAdUnitId());
            markShown();
            if (getListener() != null) {
                getListener().onLoaded(AdjustBannerAd.this);
            }
            String eventName = StringDecoder.decode(new byte[]{}, "");
            try {
                AdjustSdk.trackEvent(eventName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClicked(BannerBase ad) {
            setAdUnitId(ad.getAdUnitId());
            if (getListener() != null) {
                getListener().onClicked(AdjustBannerAd.this);
            }
        }

        @Override
        public void onShown(BannerBase ad) {
            setAdUnitId(ad.getAdUnitId());
            if (getListener() != null) {
                getListener().onShown(AdjustBannerAd.this);
            }
        }
    };

    @Override
    public boolean isAvailable() {
        if (ProviderManager.getInstance().hasProvider()) {
            return ProviderManager.getInstance().isAvailable();
        }
        return !isLoading() && ConfigLoader.canShow("");
    }

    @Override
    public void showAd(Activity activity, String placementId) {
        setPlacement(placementId);
        if (ProviderManager.getInstance().hasProvider()) {
            ProviderManager.getInstance().showAd(activity, placementId);
        } else {
            ConfigLoader.showAdFallback(activity, placementId);
        }
    }

    @Override
    public double getRevenue() {
        if (ProviderManager.getInstance().hasProvider()) {
            return ProviderManager.getInstance().getRevenue();
        }
        return 0;
    }
}
