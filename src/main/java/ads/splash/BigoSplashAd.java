/*
 * Wraps an app.ads3.SplashAdManager built from the ad unit and tag ids, under a NativeAdViewBase
 * that carries the tag id and price. load starts the manager's load and posts the base's
 * timeoutTask on the shared AdState handler, delayed by timeoutMillis. Either load callback
 * removes that task and then reports success, or the error's code and message, to the load
 * listener. Once the ad is shown, impression, click, skip, finish and close events go to the
 * base's ad object when one is attached, while display errors and opens are dropped.
 */
package ads.splash;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads2.NativeAdViewBase;
import app.ads3.SplashAdManager;

import com.britelix.inmobi.sdk.ads.AdState;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;

// One priced Bigo splash slot of BidAdQueue's config: loads through app.ads3.SplashAdManager within the base's
// timeout, tells the load listener, and hands the shown ad's events to the ad object.
public class BigoSplashAd extends NativeAdViewBase {
    private final SplashAdManager loader;

    public BigoSplashAd(Context context, String source, String adUnitId, String tagId, double price) {
        // The base gets the tag id and price; only the manager holds the ad unit id.
        super(context, tagId, price);
        loader = new SplashAdManager(adUnitId, tagId);
        loader.setLoadListener(new AdLoadListener<SplashAd>() {
            @Override
            public void onAdLoaded(@NonNull SplashAd ad) {
                // The pending timeout is removed so it no longer runs for a load that has already
                // reported.
                AdState.getHandler().removeCallbacks(timeoutTask);
                if (getListener() != null) {
                    getListener().onAdLoaded(BigoSplashAd.this);
                }
            }

            @Override
            public void onError(@NonNull AdError error) {
                AdState.getHandler().removeCallbacks(timeoutTask);
                if (getListener() != null) {
                    getListener().onAdFailed(error.getCode(), error.getMessage());
                }
            }
        });
        loader.setInteractionListener(new SplashAdInteractionListener() {
            @Override
            public void onAdError(@NonNull AdError error) {}

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdImpression() {
                if (getAdObject() != null) getAdObject().onAdImpression();
            }

            @Override
            public void onAdClicked() {
                if (getAdObject() != null) getAdObject().onAdClicked();
            }

            @Override
            public void onAdSkipped() {
                if (getAdObject() != null) getAdObject().onAdSkipped();
            }

            @Override
            public void onAdFinished() {
                if (getAdObject() != null) getAdObject().onAdFinished();
            }

            @Override
            public void onAdClosed() {
                if (getAdObject() != null) getAdObject().onAdClosed();
            }
        });
    }

    @Override
    public void load() {
        loader.loadAd();
        // Each load posts its own timeout, which only a load callback removes.
        AdState.getHandler().postDelayed(timeoutTask, timeoutMillis);
    }

    @Override
    public boolean isReady() {
        return loader.isReady();
    }

    @Override
    public void show() {
        loader.show();
    }
}
