package adunits;

import android.app.Activity;
import android.content.Context;

import callback.StringAdCallback;

// A banner slot of ads4.AdManager3 (ProviderBannerAd, SdkBannerAd): shows at a position through what it wraps,
// stops by releasing it, and tells its StringAdCallback what the banner does.
public abstract class NativeBase extends BaseAd {
    private StringAdCallback callback;

    public NativeBase(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public abstract void showAd(Activity activity, int position);

    public abstract void release();

    public void show(Activity activity, int position) {
        showAd(activity, position);
    }

    public void stop() {
        release();
    }

    public void setCallback(StringAdCallback callback) {
        this.callback = callback;
    }

    public StringAdCallback getListener() {
        return callback;
    }
}
