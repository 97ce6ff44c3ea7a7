/*
 * Adapts the Mobile Ads query-info generation callback to a SignalCallback. Failures pass through
 * unchanged, and successes carry the stored ad unit id, the query string and the QueryInfo itself.
 */
package app.ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {

    private SignalCallback listener;
    private String adUnitId;

    public QueryInfoCallback(String adUnitId, SignalCallback listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        listener.onSuccess(adUnitId, queryInfo.getQuery(), queryInfo);
    }

}
