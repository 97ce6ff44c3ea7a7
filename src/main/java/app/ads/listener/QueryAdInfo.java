package app.ads.listener;

// What a query-bid ad is: its ad string (appId) and its ad unit (adType), as the host hands them in.
public class QueryAdInfo {
    private final String appId;
    private final String adType;

    public QueryAdInfo(String appId, String adType) {
        this.appId = appId;
        this.adType = adType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdType() {
        return adType;
    }
}
