/*
 * Forwards each AdListener event of an InterstitialAd to a wrapper listener, passing load failures
 * on as the error code plus the error's string form. A successful load also notifies the optional
 * load callback set through setCallback, which InterstitialAdapter sets before each load.
 */
package ads.adapter;

import app.ads.listener.QueryAdLoadListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;

public class InterstitialListener  {
    private InterstitialAd interstitialAd;
    private IScarInterstitialAdListenerWrapper adapterListener;
    /**
     * Stays null until setCallback is called, and in that case onAdLoaded notifies only the
     * wrapper listener.
     */
    private QueryAdLoadListener callback;

    public InterstitialListener(InterstitialAd interstitialAd, IScarInterstitialAdListenerWrapper adapterListener) {
        this.interstitialAd = interstitialAd;
        this.adapterListener = adapterListener;
    }

    private AdListener adListener = new AdListener() {
        public void onAdLeftApplication() {
            adapterListener.onAdLeftApplication();
        }

        @Override
        public void onAdClicked() {
            adapterListener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            adapterListener.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            adapterListener.onAdFailedToLoad(loadAdError.getCode(), loadAdError.toString());
        }

        @Override
        public void onAdLoaded() {
            adapterListener.onAdLoaded();
            // The wrapper is told first, then the caller's callback, if one is set.
            if (callback != null)
                callback.onAdLoaded();
        }

        @Override
        public void onAdOpened() {
            adapterListener.onAdOpened();
        }
    };

    public AdListener getAdListener() {
        return adListener;
    }

    public void setCallback(QueryAdLoadListener callback) {
        this.callback = callback;
    }
}
