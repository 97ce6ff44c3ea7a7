package adunits;

import android.app.Activity;
import android.content.Context;

import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;

// Base of the ads/mediation slot adapters over a queue or a manager (ManagedFullscreenAd, ManagedBannerAd,
// ProviderRewardedAd, ...): a full-screen adunit.ExtendedAdUnit that answers isAvailable, getRevenue and showAd
// from what it wraps, keeps the unit id and network its last event came from, and tells its listener what the
// shown ad does.
public abstract class AdUnit extends ExtendedAdUnit {
    private String networkName = "";
    private boolean needsRefresh;

    public AdUnit(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public abstract boolean isAvailable();

    public abstract void showAd(Activity activity, String placementId);

    public double getRevenue() {
        return getPrice();
    }

    @Override
    public boolean isReady() {
        return isAvailable();
    }

    @Override
    public void show(Activity activity, String placement) {
        showAd(activity, placement);
    }

    // The adapters load nothing themselves: what they wrap loads.
    public boolean isLoading() {
        return false;
    }

    // A waterfall unit's loading state (AdWaterfall, ProviderManager); the adapters leave it to what they wrap.
    public void load() {
    }

    public void refresh() {
        load();
    }

    public void markNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public boolean isReady(boolean log) {
        return isAvailable();
    }

    // Marked when its queue refreshed: the unit loads again once its shown ad closes.
    protected boolean needsRefresh() {
        return needsRefresh;
    }

    // Nothing the adapters wrap goes stale while ready.
    public boolean isCached(boolean log) {
        return false;
    }

    public boolean isLoading(boolean log) {
        return isLoading();
    }

    // A shown ad's impression goes to the event log.
    public void markShown() {
        onImpressionTracked();
    }

    public void setListener(InterstitialAdListener listener) {
        setEventListener(listener);
    }

    public InterstitialAdListener getListener() {
        return getInteractionListener();
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkName() {
        return networkName;
    }

    // Rules of an ads4.AdManager list: a slot can show when what it wraps has an ad, and what it wraps loads and
    // reloads itself (the flag says whether the list is sorted by revenue).
    public boolean canShow(boolean sorted) {
        return isAvailable();
    }

    public boolean needsReload(boolean sorted) {
        return false;
    }

    public void prepare() {
    }
}
