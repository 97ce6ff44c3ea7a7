/*
 * Keeps one shared app-open ad from the AppLovin MAX library loaded and shows it on request.
 * Callers give the singleton an Application and ad unit id, attach an Activity, then call preload
 * or showAd, which both lead to loadAd. The listener set up in loadAd records the serving network,
 * sets the static showing flag while the ad is on screen, reports display and click events, and
 * loads the next ad after the ad closes or fails to display. Nothing loads until the application
 * is set and the SDK reports it is initialized.
 */
package app.ads4;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import ads.mediation2.AdEventTracker;

import ads3.AdUnitEventListener;

import strings.StringDecoder;

public class AppOpenAdManager {
    private static final String tag = StringDecoder.decode(new byte[]{}, "");
    /**
     * Static, and true from display until the ad is hidden; preload and showAd hold back while it
     * is set.
     */
    private static boolean showing = false;
    /**
     * Created eagerly when the class loads, and getInstance always returns this one object.
     */
    private static AppOpenAdManager instance = new AppOpenAdManager();

    private String adUnitId = "";
    private Application application;
    private Activity activity = null;
    private MaxAppOpenAd appOpenAd;
    private AdUnitEventListener listener = null;
    /**
     * Set when an ad loads and cleared when it is displayed or fails to display, so the exclusion
     * check only judges a loaded ad that has not been shown.
     */
    private String networkName = null;
    private boolean enabled = true;

    private AppOpenAdManager() {
    }

    public static AppOpenAdManager getInstance() {
        return instance;
    }

    public AppOpenAdManager withApplication(Application app) {
        this.application = app;
        return this;
    }

    /**
     * Sets the id without dropping the existing ad object, unlike setAdUnitId.
     */
    public AppOpenAdManager withAdUnitId(String unitId) {
        this.adUnitId = unitId;
        return this;
    }

    public AppOpenAdManager setAdUnitId(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        if (TextUtils.equals(unitId, this.adUnitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        this.adUnitId = unitId;
        StringDecoder.decode(new byte[]{}, "");
        // Dropping the old object makes the next loadAd build one for the new unit instead of
        // reloading the old one.
        this.appOpenAd = null;
        return this;
    }

    public void setActivity(@NonNull Activity activity) {
        this.activity = activity;
    }

    public void clearActivity(@NonNull Activity activity) {
        this.activity = null;
    }

    public void attachActivity(@NonNull Activity activity) {
        this.activity = activity;
    }

    // The ad's network counts as excluded only while the state is not enabled.
    private boolean isNetworkExcluded() {
        // No network is known before the first load or after a display, so nothing is excluded
        // then.
        if (TextUtils.isEmpty(networkName)) {
            return false;
        }
        if (!enabled &&
                AdEventTracker.normalizeNetwork(networkName).equals(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }
        return false;
    }

    private void loadIfNeeded() {
        if (application == null) {
            return;
        }
        if (!AppLovinSdk.getInstance(application).isInitialized()) {
            return;
        }
        // No load starts while an ad is on screen; onAdHidden clears the flag and loads by itself.
        if (showing) return;
        // A ready ad from an allowed network is kept, so repeated preloads do not fetch again.
        if (appOpenAd != null && appOpenAd.isReady() && !isNetworkExcluded()) return;
        loadAd();
    }

    public void preload() {
        StringDecoder.decode(new byte[]{}, "");
        loadIfNeeded();
    }

    public void setListener(AdUnitEventListener listener) {
        this.listener = listener;
    }

    /**
     * Only 0 enables; any other value, for example 1, disables and lets isNetworkExcluded match.
     */
    public void setEnabledState(int enabled) {
        this.enabled = enabled == 0;
    }

    /**
     * Readiness also needs an Activity from setActivity or attachActivity, so after clearActivity
     * this is false even with a loaded ad.
     */
    public boolean isAdReady() {
        return appOpenAd != null && appOpenAd.isReady() && activity != null;
    }

    public void showAd() {
        if (application == null) {
            return;
        }
        if (!AppLovinSdk.getInstance(application).isInitialized()) {
            return;
        }
        // When the ad cannot be shown, a load starts instead so that a later call can find one
        // ready; a call made during display also reaches loadAd.
        if (showing || !isAdReady() || isNetworkExcluded()) {
            loadAd();
            return;
        }

        appOpenAd.showAd();
    }

    public void loadAd() {
        if (application == null) {
            return;
        }
        // Loading is skipped for a blank id and for one decoded id value.
        if (TextUtils.isEmpty(adUnitId) || TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        if (!AppLovinSdk.getInstance(application).isInitialized()) {
            return;
        }
        // A new ad object is only created when there is none usable; otherwise the existing one reloads.
        if (appOpenAd == null || isNetworkExcluded() || !appOpenAd.isReady()) {
            appOpenAd = new MaxAppOpenAd(adUnitId, application);
            appOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    if (ad != null) {
                        networkName = ad.getNetworkName();
                    }
                    StringDecoder.decode(new byte[]{}, "");
                    String message = StringDecoder.decode(new byte[]{}, "") + networkName;
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    StringDecoder.decode(new byte[]{}, "");
                    String message = StringDecoder.decode(new byte[]{}, "") + error.getCode()
                            + StringDecoder.decode(new byte[]{}, "") + error.getMessage();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // Clearing the network means the ad that just showed is no longer judged by
                    // the exclusion check.
                    networkName = null;
                    showing = true;
                    AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""), ad);

                    if (listener != null) {
                        listener.onDisplayed("");
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Cleared before loading so that preload and showAd work again for the next
                    // ad.
                    showing = false;
                    loadAd();
                    if (listener != null) {
                        listener.onHidden("");
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""), ad);
                    if (listener != null) {
                        listener.onClicked("");
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // Cleared before loadAd, so the exclusion check in loadAd does not see the
                    // failed ad's network.
                    networkName = null;
                    StringDecoder.decode(new byte[]{}, "");
                    String message = StringDecoder.decode(new byte[]{}, "") + error.getCode()
                            + StringDecoder.decode(new byte[]{}, "") + error.getMessage();
                    loadAd();
                }
            });
        }
        String message = StringDecoder.decode(new byte[]{}, "") + adUnitId;
        // Reached with either a new object or the kept one, and both are asked to load.
        appOpenAd.loadAd();
    }
}
