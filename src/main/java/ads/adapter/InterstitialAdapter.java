/*
 * Loads and shows an interstitial ad from a query-based request. The constructor creates the
 * InterstitialAd and its InterstitialListener, startLoad connects the listener and the caller's
 * callback before loading, and show displays the ad only once loading has finished.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;

import app.ads.listener.QueryAdInfo;
import app.ads.listener.QueryAdLoadListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;

public class InterstitialAdapter extends BaseQueryAdapter {

    private InterstitialAd interstitialAd;
    private InterstitialListener listener;

    public InterstitialAdapter(Context context,
                               QueryInfo queryInfo,
                               QueryAdInfo adConfig,
                               IAdsErrorHandler errorHandler,
                               IScarInterstitialAdListenerWrapper adapterListener) {
        super(context, adConfig, queryInfo, errorHandler);

        interstitialAd = new InterstitialAd(context);
        // The ad unit ID is taken from the configuration's getAdType value.
        interstitialAd.setAdUnitId(adConfig.getAdType());
        listener = new InterstitialListener(interstitialAd, adapterListener);
    }

    @Override
    public void startLoad(QueryAdLoadListener callback, AdRequest request) {
        // Listener and callback are set before loadAd so that a completed load reaches both the
        // wrapper listener and the caller's callback; each load replaces the previous callback.
        interstitialAd.setAdListener(listener.getAdListener());
        listener.setCallback(callback);

        interstitialAd.loadAd(request);
    }

    @Override
    public void show(Activity activity) {
        // Calling show before loading completes reports an ad-not-loaded error instead of
        // displaying; the activity argument is not used.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else {
            errorHandler.handleError(GMAAdsError.AdNotLoadedError(adConfig));
        }
    }
}
