/*
 * Wraps BannerManager as a NativeBase banner. Manager events are relayed to this unit's listener
 * keyed by the instance id string, not by this wrapper. Each display triggers a reload. release
 * destroys the manager's banner, and showAd places a banner at an int position.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import adunits.NativeBase;
import ads3.AdUnitEventListener;
import ads3.BannerManager;

public class ProviderBannerAd extends NativeBase {

    public ProviderBannerAd(Context context, String adUnitId) {
        super(context, adUnitId);
        registerListener();
    }

    private void registerListener() {
        // Each manager event maps one-to-one: load, fail, click, display and hide pass through,
        // and a reward is reported as completed.
        BannerManager.getInstance().setListener(new AdUnitEventListener() {

            @Override
            public void onLoaded(String instanceId) {
                if (getListener() != null) {
                    getListener().onAdLoaded(instanceId);
                }
            }

            @Override
            public void onLoadFailed(String instanceId) {
                if (getListener() != null) {
                    getListener().onAdFailed(instanceId);
                }
            }

            @Override
            public void onClicked(String instanceId) {
                if (getListener() != null) {
                    getListener().onAdClicked(instanceId);
                }
            }

            @Override
            public void onDisplayed(String instanceId) {
                if (getListener() != null) {
                    getListener().onAdShown(instanceId);
                }
                // The reload runs after each display, following the shown callback.
                reloadAd();
            }

            @Override
            public void onHidden(String instanceId) {
                if (getListener() != null) {
                    getListener().onAdClosed(instanceId);
                }
            }

            @Override
            public void onRewarded(String instanceId) {
                if (getListener() != null) {
                    getListener().onAdCompleted(instanceId);
                }
            }
        });
    }

    /**
     * Calls destroy on the shared BannerManager instance, so every holder of that singleton is
     * affected.
     */
    @Override
    public void release() {
        BannerManager.getInstance().destroy();
    }

    /**
     * pos is passed straight through to the manager without checks.
     */
    @Override
    public void showAd(Activity activity, int pos) {
        BannerManager.getInstance().showBanner(activity, pos);
    }
}
