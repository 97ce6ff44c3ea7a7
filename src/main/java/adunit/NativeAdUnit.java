package adunit;

import android.content.Context;

// Base of the ad units shown over the screen (app.ads2 AdBase, NativeAdViewBase): a name, a price, and the
// listener told of impressions, clicks, skips and closes.
public abstract class NativeAdUnit extends AdUnitBase {
    private NativeAdListener adListener;

    public NativeAdUnit(Context context, String name) {
        super(name);
    }

    public double getScore() {
        return getPrice();
    }

    public abstract boolean isReady();

    public abstract void show();

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public NativeAdListener getInteractionListener() {
        return adListener;
    }
}
