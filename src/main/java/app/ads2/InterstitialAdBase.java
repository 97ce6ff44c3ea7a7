/*
 * Abstract adunit.InterstitialAdUnit subclass holding a unit id fixed at construction, an
 * interstitial ad listener and a raw load callback, both null until set. Subclasses supply load
 * and use these to report results.
 */
package app.ads2;

import android.content.Context;

public abstract class InterstitialAdBase extends adunit.InterstitialAdUnit {
    private adunit.InterstitialAdListener adListener;
    private AdLoadCallback callback;
    private String unitId = null;

    public InterstitialAdBase(Context context, String name, String unitId) {
        super(context, name);
        this.unitId = unitId;
    }

    abstract public void load();

    public adunit.InterstitialAdListener getAdListener() {
        return adListener;
    }

    public AdLoadCallback getCallback() {
        return callback;
    }

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setAdListener(adunit.InterstitialAdListener listener) {
        this.adListener = listener;
    }
}
