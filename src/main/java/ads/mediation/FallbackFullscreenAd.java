/*
 * Wraps InterstitialAdManager as a FullscreenBase unit. The constructor sets identity, registers a
 * listener that turns manager events into FullscreenBase callbacks, and reads an attempt limit
 * from preferences. showAd and canShow both depend on the manager's readiness for the given
 * placement.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import adunits.FullscreenBase;
import codec.StringDecoder;
import ads3.AdUnitEventListener;
import ads3.InterstitialAdManager;
import app.util3.AppHelper;

public class FallbackFullscreenAd extends FullscreenBase {

    public FallbackFullscreenAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));
        setNetworkName(StringDecoder.decode(new byte[]{}, ""));

        registerListener();

        // The attempt limit is an int preference keyed by the placement, and 0 when the preference
        // is absent.
        setMaxAttempts(AppHelper.getIntPref(context, getPlacement(), 0));
    }

    /**
     * Only click, display and hide reach the listener. Load, load-failure and reward events are
     * received but do nothing.
     */
    private void registerListener() {
        InterstitialAdManager.getInstance().setListener(new AdUnitEventListener() {
            @Override
            public void onLoaded(String instanceId) {
            }

            @Override
            public void onLoadFailed(String instanceId) {
            }

            @Override
            public void onClicked(String instanceId) {
                if (getListener() != null) {
                    getListener().onAdClicked(FallbackFullscreenAd.this);
                }
            }

            @Override
            public void onDisplayed(String instanceId) {
                if (getListener() != null) {
                    getListener().onAdShown(FallbackFullscreenAd.this);
                }
                // The reload follows each display, after the shown callback, so the next ad is
                // requested right away.
                reloadAd();
            }

            @Override
            public void onHidden(String instanceId) {
                if (getListener() != null) {
                    getListener().onAdClosed(FallbackFullscreenAd.this);
                }
            }

            @Override
            public void onRewarded(String instanceId) {

            }
        });
    }

    /**
     * Clears rewarded before showing, because nothing in this unit ever grants a reward. Returns
     * whether the manager had an ad ready; false means nothing was shown.
     */
    @Override
    public boolean showAd(Activity activity, String placementId) {
        prepareShow(placementId);
        rewarded = false;
        boolean loaded = false;
        if (InterstitialAdManager.getInstance().isAdReady(placementId)) {
            loaded = true;
            InterstitialAdManager.getInstance().showAd(activity, placementId);
        }
        return loaded;
    }

    /**
     * The same readiness check that showAd relies on, so a true here predicts a true from showAd
     * for that placement.
     */
    @Override
    public boolean canShow(String placementId) {
        return InterstitialAdManager.getInstance().isAdReady(placementId);
    }
}
