package adunit;

import android.content.Context;

// Base of app.ads2 InterstitialAdBase and TimedAdBase: a full-screen unit with an app id whose price is the eCPM
// its network bids.
public abstract class InterstitialAdUnit extends ExtendedAdUnit {
    private String appId = "";

    public InterstitialAdUnit(Context context, String name) {
        super(context, name);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEcpm(double ecpm) {
        setPrice(ecpm);
    }

    public void trackImpression() {
        onImpressionTracked();
    }
}
