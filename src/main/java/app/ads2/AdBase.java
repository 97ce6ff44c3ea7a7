/*
 * Abstract native ad unit that adds a unit id, a load callback and an abstract load step to
 * adunit.NativeAdUnit. Subclasses implement load and report results through the callback, which
 * must be set beforehand.
 */
package app.ads2;

import android.content.Context;

public abstract class AdBase extends adunit.NativeAdUnit {
    private AdLoadCallback callback;
    private String unitId = null;
    private adunit.NativeAdObject adObject;

    public AdBase(Context context, String name, String unitId) {
        super(context, name);
        this.unitId = unitId;
    }


    public abstract void load();


    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    public AdLoadCallback getCallback() {
        return callback;
    }


}
