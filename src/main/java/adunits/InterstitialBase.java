package adunits;

import android.content.Context;

// A video slot of ads4.AdManager3 (InterstitialAdWrapper, ProviderInterstitialAd): isReady says whether what it wraps
// has an ad, hasAd adds the slot's rules; told through a VideoAdListener.
public abstract class InterstitialBase extends BaseAd {
    private VideoAdListener listener;

    public InterstitialBase(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public abstract void show();

    @Override
    public abstract boolean isReady();

    public boolean hasAd() {
        return withinLimits() && isReady();
    }

    public void setListener(VideoAdListener listener) {
        this.listener = listener;
    }

    public VideoAdListener getListener() {
        return listener;
    }
}
