/*
 * Collects signals by asking the Mobile Ads SDK to generate a QueryInfo for an ad unit. The result
 * arrives asynchronously through a QueryInfoCallback that wraps a SignalCallbackHandler built from
 * the dispatch group, the store and the result callback. Requests without an ad unit id fail right
 * away.
 */
package app.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import signals.SignalCallbackHandler;
import signals.SignalCollector;
import signals.SignalCollectorBase;
import signals.SignalResult;
import signals.SignalStore;

public class QueryInfoSignalProvider extends SignalCollectorBase implements SignalCollector {

    /**
     * Store handed to every SignalCallbackHandler this provider creates.
     */
    private SignalStore<QueryInfo> callback;

    public QueryInfoSignalProvider(SignalStore<QueryInfo> callback) {

        this.callback = callback;
    }


    @Override
    public void collectSignalWithoutPlacement(Context context,
                  boolean isInterstitial,
                  com.unity3d.scar.adapter.common.DispatchGroup signalListener,
                  SignalResult callback) {

        String errorMessageGMA = "GMA v2000 - SCAR signal retrieval without a placementId not relevant";
        // Fails at once through the base class, so no query is generated.
        reportFailure(errorMessageGMA, signalListener, callback);
    }

    @Override
    public void collectSignal(Context context,
                  String adUnitId,
                  boolean isInterstitial,
                  com.unity3d.scar.adapter.common.DispatchGroup signalListener,
                  SignalResult callback) {

        AdRequest adRequest = new AdRequest.Builder().build();
        // Interstitial is the default, and any non-interstitial request is treated as rewarded.
        AdFormat adFormat = AdFormat.INTERSTITIAL;
        if (!isInterstitial) {
            adFormat = AdFormat.REWARDED;
        }
        QueryInfo.generate(context,
                adFormat,
                adRequest,
                new QueryInfoCallback(adUnitId, new SignalCallbackHandler<>(signalListener, this.callback, callback)));
    }
}
