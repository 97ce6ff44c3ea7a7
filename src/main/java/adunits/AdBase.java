package adunits;

import android.content.Context;

import adunit.NativeAdListener;
import adunit.NativeAdUnit;

import app.ads2.AdFormats;

import com.britelix.inmobi.common.log.EventLog;

// Base of the ads/mediation adapters shown over the screen (ManagedNativeAd, ManagedPrerollAd, ManagedVideoAd,
// ProviderVideoAd): an adunit.NativeAdUnit that answers isAvailable, getRevenue and show from what it wraps and
// tells its listener what the shown ad does.
public abstract class AdBase extends NativeAdUnit {
    private int style = 0;

    public AdBase(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public abstract boolean isAvailable();

    public double getRevenue() {
        return getPrice();
    }

    @Override
    public boolean isReady() {
        return isAvailable();
    }

    // The adapters load nothing themselves: what they wrap loads.
    public boolean isLoading() {
        return false;
    }

    public void setVolume(int volume) {
    }

    // A shown ad's impression goes to the event log.
    public void markShown() {
        EventLog.logAdEvent(AdFormats.IMPRESSION, getName(), getAdUnitId(), "", "", getRevenue(), "", "", "", "");
    }

    public void setListener(NativeAdListener listener) {
        setAdListener(listener);
    }

    public NativeAdListener getListener() {
        return getInteractionListener();
    }

    // Rules of an ads4.AdManager list (and the style its config gives): a slot can show when what it wraps has an ad, and what it wraps loads and
    // reloads itself (the flag says whether the list is sorted by revenue).
    public void setStyle(int style) {
        this.style = style;
    }

    public boolean canShow(boolean sorted) {
        return isAvailable();
    }

    public boolean needsReload(boolean sorted) {
        return false;
    }

    public boolean isLoading(boolean sorted) {
        return isLoading();
    }

    public void prepare() {
    }

    public void load() {
    }
}
