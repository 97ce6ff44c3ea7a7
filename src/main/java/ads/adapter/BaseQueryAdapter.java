/*
 * Turns stored query info into an ad request: load wraps the query info and the configuration's
 * app ID in an AdInfo, builds an AdRequest from it and passes that to the subclass's startLoad.
 * When no query info was supplied, load reports a query-not-found error to the error handler
 * instead, and startLoad is not called.
 */
package ads.adapter;

import android.content.Context;

import app.ads.listener.QueryAdInfo;
import app.ads.listener.QueryAdLoadListener;
import app.ads.listener.AdLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;

public abstract class BaseQueryAdapter implements AdLoader {
    protected Context context;
    protected QueryAdInfo adConfig;
    protected QueryInfo queryInfo;
    protected IAdsErrorHandler errorHandler;

    public BaseQueryAdapter(Context context, QueryAdInfo adConfig, QueryInfo queryInfo, IAdsErrorHandler errorHandler) {
        this.context = context;
        this.adConfig = adConfig;
        this.queryInfo = queryInfo;
        this.errorHandler = errorHandler;
    }

    @Override
    public void load(QueryAdLoadListener listener) {
        if (queryInfo != null) {
            AdInfo adinfo = new AdInfo(queryInfo,this.adConfig.getAppId());
            startLoad(listener, new AdRequest.Builder().setAdInfo(adinfo).build());
        } else {
            errorHandler.handleError(GMAAdsError.QueryNotFoundError(adConfig));
        }
    }

    /**
     * Called only from load, with a request that already carries the AdInfo; subclasses attach
     * their listener and start the load here.
     */
    protected abstract void startLoad(QueryAdLoadListener callback, AdRequest request);
}
