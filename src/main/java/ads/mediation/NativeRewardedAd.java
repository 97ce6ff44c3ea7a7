package ads.mediation;

import android.app.Activity;
import android.content.Context;

import adunits.AdUnit;
import adunits.AdUnitListener;
import codec.StringDecoder;
import nativead.NativeAdSdk;

public class NativeRewardedAd extends AdUnit {

    public NativeRewardedAd(Context context, String adUnitId) {
        super(context, adUnitId);

        setNetworkName(StringDecoder.decode(new byte[]{}, ""));
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        NativeAdSdk.setListener(new AdUnitListener() {
            @Override
            public void onLoaded(AdUnit ad) {
                markShown();
                if (getListener() != null) {
                    getListener().onLoaded(NativeRewardedAd.this);
                }
            }

            @Override
            public void onClicked(AdUnit ad) {
                if (getListener() != null) {
                    getListener().onClicked(NativeRewardedAd.this);
                }
            }

            @Override
            public void onShown(AdUnit ad) {
                setAdUnitId(ad.getAdUnitId());
                if (getListener() != null) {
                    getListener().onShown(NativeRewardedAd.this);
                }
            }

            @Override
            public void onClosed(AdUnit ad) {
                if (getListener() != null) {
                    getListener().onClosed(NativeRewardedAd.this);
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, String placementId) {
        setPlacement(placementId);
        NativeAdSdk.showAd(activity, placementId);
    }

    @Override
    public double getRevenue() {
        return NativeAdSdk.getRevenue();
    }

    @Override
    public boolean isAvailable() {
        return !isLoading() && NativeAdSdk.canShow("");
    }
}
