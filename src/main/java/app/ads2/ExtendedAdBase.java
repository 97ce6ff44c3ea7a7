/*
 * Abstract adunit.ExtendedAdUnit subclass that carries a unit id fixed at construction, a load
 * callback and the loaded ad object alongside the inherited price and readiness.
 */
package app.ads2;

import android.content.Context;

public abstract class ExtendedAdBase extends adunit.ExtendedAdUnit {
    private AdLoadCallback callback;
    private String unitId = null;
    private adunit.ExtendedAdObject adObject;

    public ExtendedAdBase(Context context, String name, String unitId) {
        super(context, name);
        this.unitId = unitId;
    }


    abstract public void load();

    /**
     * The callback is stored as a raw AdLoadCallback, so calls through getCallback are unchecked
     * and accept any ad type. It stays null until set.
     */
    public void setLoadCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    public AdLoadCallback getCallback() {
        return callback;
    }

    public void setAdObject(adunit.ExtendedAdObject object) {
        this.adObject = object;
    }

    public adunit.ExtendedAdObject getAdObject() {
        return adObject;
    }

    public String getUnitId() {
        return unitId;
    }

    // A unit's score is its price; it is available once ready.
    public double getScore() {
        return getPrice();
    }

    public boolean isAvailable() {
        return isReady();
    }
}
