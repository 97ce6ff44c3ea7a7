/*
 * Adapts AppOpenRevenueManager to AdBase. A display becomes an impression and marks the unit
 * shown, click and hide pass through, and load and reward events are ignored. Revenue, readiness,
 * network name and showing are all read from the revenue manager. Setting the volume also reaches
 * AppOpenAdManager.
 */
package ads.mediation;

import android.content.Context;

import adunits.AdBase;
import app.ads4.AppOpenAdManager;
import app.ads4.AppOpenRevenueManager;
import codec.StringDecoder;
import ads3.AdUnitEventListener;

public class ProviderVideoAd extends AdBase {

    public ProviderVideoAd(Context context, String adUnitId) {
        super(context, adUnitId);
        // Replaces the id given to the superclass before the listener is installed.
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        AppOpenRevenueManager.getInstance().setListener(new AdUnitEventListener() {
            @Override
            public void onLoaded(String campaignId) {
            }

            @Override
            public void onLoadFailed(String campaignId) {
            }

            @Override
            public void onClicked(String campaignId) {
                if (getListener() != null) {
                    getListener().onAdClicked(ProviderVideoAd.this);
                }
            }

            @Override
            public void onDisplayed(String campaignId) {
                // markShown runs before the impression callback.
                markShown();
                if (getListener() != null) {
                    getListener().onAdImpression(ProviderVideoAd.this);
                }
            }

            @Override
            public void onHidden(String campaignId) {
                if (getListener() != null) {
                    getListener().onAdClosed(ProviderVideoAd.this);
                }
            }

            @Override
            public void onRewarded(String campaignId) {
            }
        });
    }

    /**
     * Read from the revenue manager on each call, not cached in this unit.
     */
    public String getLoadedNetworkName() {
        return AppOpenRevenueManager.getInstance().getNetworkName();
    }

    @Override
    public double getRevenue() {
        // The value of getRevenueMicros is returned as a double with no scaling applied here.
        return AppOpenRevenueManager.getInstance().getRevenueMicros();
    }

    @Override
    public boolean isAvailable() {
        return AppOpenRevenueManager.getInstance().isAdReady();
    }

    /**
     * The volume int is forwarded unchanged as an enabled state to both managers. The
     * AppOpenAdManager singleton also backs ProviderInterstitialAd, so that unit is affected too.
     */
    @Override
    public void setVolume(int volume) {
        AppOpenRevenueManager.getInstance().setEnabledState(volume);
        AppOpenAdManager.getInstance().setEnabledState(volume);
    }

    /**
     * No readiness check is made here. isAvailable is the separate query for that.
     */
    @Override
    public void show() {
        AppOpenRevenueManager.getInstance().showAd();
    }
}
