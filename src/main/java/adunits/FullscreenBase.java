package adunits;

import android.app.Activity;
import android.content.Context;

// A full-screen slot of ads4.AdManager3 (FallbackFullscreenAd, SdkFullscreenAd): shows for a placement through what
// it wraps and tells its FullscreenAdListener what the shown ad does. `chained` marks a slot whose close completes
// a rewarded show that fell back to it.
public abstract class FullscreenBase extends BaseAd {
    public boolean chained = false;
    protected boolean rewarded = false;
    private FullscreenAdListener listener;

    public FullscreenBase(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public abstract boolean showAd(Activity activity, String placementId);

    public abstract boolean canShow(String placementId);

    public void show(Activity activity, String placementId) {
        showAd(activity, placementId);
    }

    public boolean hasAd(String placementId) {
        return canShow(placementId);
    }

    // Shows allowed for the placement, kept in preferences (0: no limit beyond the impression count).
    public void setMaxAttempts(int maxAttempts) {
        if (maxAttempts > 0) {
            setImpressionCount(maxAttempts);
        }
    }

    public void setListener(FullscreenAdListener listener) {
        this.listener = listener;
    }

    public FullscreenAdListener getListener() {
        return listener;
    }
}
