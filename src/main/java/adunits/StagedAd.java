package adunits;

import android.content.Context;

import adunit.ExtendedAdUnit;

// A rewarded slot of ads4.AdManager3 (DualProviderAd, WrappedInterstitialAd): a FullscreenBase told through a
// StagedAdListener, which also hears the reward and a fall back to the interstitial slots; keeps the unit whose
// events it last handed on (its source).
public abstract class StagedAd extends FullscreenBase {
    private ExtendedAdUnit source;

    public StagedAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setListener(StagedAdListener listener) {
        super.setListener(listener);
    }

    @Override
    public StagedAdListener getListener() {
        return (StagedAdListener) super.getListener();
    }

    protected void notifyResult(ExtendedAdUnit source) {
        this.source = source;
    }

    public ExtendedAdUnit getSource() {
        return source;
    }
}
