/*
 * Runs an app-open ad cycle that also exposes the revenue and network name of the loaded ad. The
 * singleton is given an Application and ad unit id, an Activity is attached, and preload or showAd
 * lead to loadAd, which builds or reloads a MaxAppOpenAd. Its listener stores the ad's revenue and
 * network when the ad loads, resets both when it is displayed or fails to display, tracks display
 * and click events, and loads again after the ad closes or fails.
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

public class AppOpenRevenueManager {
  private static final String tag = StringDecoder.decode(new byte[]{}, "");

  private static AppOpenRevenueManager instance = new AppOpenRevenueManager();

  public static AppOpenRevenueManager getInstance() {
    return instance;
  }

  /**
   * Static flag, true from display until the ad is hidden; loadIfNeeded and showAd do not act
   * while it is set.
   */
  private static boolean showing = false;

  private String adUnitId = "";
  private Application application;
  private Activity activity = null;
  private MaxAppOpenAd appOpenAd;
  private AdUnitEventListener listener = null;
  /**
   * Revenue of the ad that is loaded but not yet shown; 0 before any load and after a display or
   * display failure.
   */
  private double revenue = 0;
  private String networkName = null;
  private boolean enabled = true;

  /**
   * Scales the stored revenue by 1000, for example 0.0025 becomes 2.5.
   */
  public double getRevenueMicros() {
    return revenue * 1000;
  }

  private AppOpenRevenueManager() {
  }

  /**
   * Null until an ad loads, and null again after that ad is displayed or fails to display.
   */
  public String getNetworkName() {
    return networkName;
  }

  public void attachActivity(@NonNull Activity activity) {
    this.activity = activity;
  }

  public AppOpenRevenueManager withApplication(Application app) {
    this.application = app;
    return this;
  }

  public AppOpenRevenueManager withAdUnitId(String unitId) {
    this.adUnitId = unitId;
    return this;
  }

  // The ad's network counts as excluded only while the state is not enabled.
  private boolean isNetworkExcluded() {
    if (TextUtils.isEmpty(networkName)) {
      return false;
    }

    return enabled == false &&
        AdEventTracker.normalizeNetwork(networkName).equals(StringDecoder.decode(new byte[]{}, ""));
  }

  private void loadIfNeeded() {
    if (application == null) {
      return;
    }

    if (!AppLovinSdk.getInstance(application).isInitialized()) {
      return;
    }

    if (showing) return;
    // A ready ad from an allowed network is kept, so its stored revenue stays valid.
    if (appOpenAd != null && appOpenAd.isReady() && isNetworkExcluded() == false) return;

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
   * Only 0 enables; other values disable and let isNetworkExcluded match the decoded network.
   */
  public void setEnabledState(int enabled) {
    this.enabled = enabled == 0;
  }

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
    // A call that cannot show starts a load instead, and a call made during display reaches loadAd
    // too.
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
            // Revenue is read on load, so getRevenueMicros reflects the ad before it is shown.
            revenue = ad.getRevenue();
            networkName = ad.getNetworkName();
          }
          StringDecoder.decode(new byte[]{}, "");
          String message = StringDecoder.decode(new byte[]{}, "") + revenue
              + StringDecoder.decode(new byte[]{}, "") + networkName;
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
          StringDecoder.decode(new byte[]{}, "");
          String message = StringDecoder.decode(new byte[]{}, "") + error.getCode()
              + StringDecoder.decode(new byte[]{}, "") + error.getMessage();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
          // Reset on display, so a shown ad's revenue and network are no longer reported or used
          // for exclusion.
          revenue = 0;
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
          // Cleared before loading so that preload and showAd work again for the next ad.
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
          StringDecoder.decode(new byte[]{}, "");
          String message = StringDecoder.decode(new byte[]{}, "") + error.getCode()
              + StringDecoder.decode(new byte[]{}, "") + error.getMessage();
          // loadAd runs before the resets below, so its exclusion check still sees the failed ad's
          // network and may build a new object.
          loadAd();
          revenue = 0;
          networkName = null;
        }
      });
    }
    String message = StringDecoder.decode(new byte[]{}, "") + adUnitId;
    appOpenAd.loadAd();
  }

  public void clearActivity(@NonNull Activity activity) {
    this.activity = null;
  }

  /**
   * Blank or unchanged ids are ignored; a new id drops the ad object so that the next loadAd
   * builds one for that unit.
   */
  public AppOpenRevenueManager setAdUnitId(String unitId) {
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
    this.appOpenAd = null;
    return this;
  }

  public void setActivity(@NonNull Activity activity) {
    this.activity = activity;
  }
}
