/*
 * Adapts the shared BigoAdManager singleton to the adunits.AdUnit base, where the constructor flag
 * picks the interstitial or rewarded path for both readiness and showing. Before acting, load and
 * showAd each install this unit's events listener on the manager, so the manager's callbacks reach
 * this unit. Those callbacks log impressions, pass clicks, rewards and closes to the unit's
 * InterstitialAdListener, and on close reload first when the unit was marked for refresh.
 */
package adimpl;

import android.app.Activity;
import android.content.Context;

import adunits.AdUnit;
import app.ads3.BigoAdManager;
import app.ads3.RewardAdListener;
import sg.bigo.ads.api.AdError;

// A waterfall unit of app.ads.AdWaterfall (Bigo's rewarded ad) and app.ads.ProviderManager (Bigo's interstitial),
// over app.ads3.BigoAdManager. BigoAdManager keeps one listener, so the unit that loads or shows takes it.
public class AdUnitImpl extends AdUnit {
    /**
     * Fixed at construction; the two-argument constructor passes false, which makes a rewarded
     * unit.
     */
    private final boolean interstitial;
    private int priority = -1;
    private int weight = -1;

    /**
     * Load callbacks do nothing here; only show-time events reach the listener, each null-checked
     * because no listener may be set.
     */
    private final RewardAdListener<Object> events = new RewardAdListener<Object>() {
        public void onAdLoaded(Object ad) {
        }

        public void onError(AdError error) {
        }

        public void onAdError(AdError error) {
        }

        public void onAdImpression() {
            // The base logs the impression with the unit's name, type, price and placement before
            // the listener hears it.
            markShown();
            if (getListener() != null) getListener().onImpression(AdUnitImpl.this);
        }

        public void onAdClicked() {
            if (getListener() != null) getListener().onClicked(AdUnitImpl.this);
        }

        public void onAdRewarded() {
            if (getListener() != null) getListener().onRewarded(AdUnitImpl.this);
        }

        public void onAdClosed() {
            // The flag is cleared before load, so each refresh mark causes one reload, and that
            // reload starts before the listener's onClosed runs.
            if (needsRefresh()) {
                markNeedsRefresh(false);
                load();
            }
            if (getListener() != null) getListener().onClosed(AdUnitImpl.this);
        }
    };

    public AdUnitImpl(Context context, String name) {
        this(context, name, false);
    }

    public AdUnitImpl(Context context, String name, boolean interstitial) {
        super(context, name);
        this.interstitial = interstitial;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    // BigoAdManager loads the ad when asked for one that is not there.
    @Override
    public void load() {
        BigoAdManager.getInstance().setListener(events);
        isAvailable();
    }

    @Override
    public boolean isAvailable() {
        BigoAdManager bigo = BigoAdManager.getInstance();
        return interstitial ? bigo.isInterstitialReady() : bigo.isRewardReady();
    }

    @Override
    public void showAd(Activity activity, String placementId) {
        // The placement is stored before showing, so the impression logged during this show
        // carries it.
        setPlacement(placementId);
        BigoAdManager.getInstance().setListener(events);
        if (interstitial) {
            BigoAdManager.getInstance().showInterstitialAd();
        } else {
            BigoAdManager.getInstance().showRewardAd();
        }
    }
}
