/*
 * Keeps one shared instance that reads JSON config strings for several ad categories and hands the
 * arrays found under keyed fields on to AdManager, AdManager3, BidAdQueue, InterstitialAdQueue,
 * ProviderManager, ConfigLoader and NativeAdSdk. Each loader has its own flag that makes it return
 * early once it has taken effect. init registers forwarding listeners on AdManager and
 * BannerAdManager. These read the client listener fields at event time, so a setter can be called
 * before or after init. The show methods use AdManager's interstitial path when
 * canShowInterstitial allows it, and otherwise call showFullScreenOrdered. lastShownTime is
 * stamped by the full-screen callbacks bound in bindRewardedCallbacks.
 */
package ads4;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import adunit.NativeAdListener;
import adunit.NativeAdUnit;

import app.ads.BidAdQueue;
import app.ads.InterstitialAdQueue;
import app.ads.ProviderManager;

import ads.AdUtils;

import ads3.BannerAdManager;
import ads3.InterstitialManager;
import ads3.RewardedManager;

import codec.StringDecoder;

import com.miterix.fyber.display.MediationSdk;
import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.common.log.LogUtil;
import com.britelix.inmobi.sdk.ads.AdConfig2;

import config.ConfigLoader;

import java.util.Date;

import nativead.NativeAdSdk;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager2 {

    /**
     * Built eagerly when the class loads. Because the constructor is private, this is the only
     * instance, and getInstance returns it.
     */
    private static final AdManager2 instance = new AdManager2();
    /**
     * Filled in once by the static block below and passed as the tag of every LogUtil.log call in
     * the loaders.
     */
    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    private AdManager2() {
    }

    /**
     * Loader flags. Once a flag is true, its loader returns before parsing. The banner flag is set
     * whenever its JSON parses. The others are set only when their main array is non-empty, so an
     * empty or unmatched config leaves the loader open to a later call.
     */
    private boolean interstitialConfigLoaded = false;
    private boolean bannerConfigLoaded = false;
    private boolean rewardedConfigLoaded = false;
    private boolean videoConfigLoaded = false;
    private boolean nativeConfigLoaded = false;
    private boolean offerConfigLoaded = false;

    /**
     * Epoch milliseconds of the last impression or close reported to the listener bound in
     * bindRewardedCallbacks. It stays 0 until the first such event.
     */
    private long lastShownTime = 0L;
    /**
     * Set by initSdk after AdManager3 has parsed its config, so initSdk runs at most once with a
     * non-empty string.
     */
    public boolean initialized = false;

    /**
     * Builds a data object that always holds the event type. placementId, adType and
     * additionalData are added only when non-empty; TextUtils.isEmpty treats null and "" alike.
     * The data object is wrapped in an outer object with one fixed pair and sent through
     * EventLog.report. Callers here pass null for placementId and adType, so only the event type
     * and the placement string, as additionalData, are sent. Any exception is printed and
     * swallowed, so the show call that follows still runs.
     */
    private void logEvent(String eventType, String placementId, String adType, String additionalData) {
        try {
            JSONObject outerObj = new JSONObject();
            JSONObject dataObj = new JSONObject();

            dataObj.put(StringDecoder.decode(new byte[]{}, ""), eventType);
            if (!TextUtils.isEmpty(placementId)) {
                dataObj.put(StringDecoder.decode(new byte[]{}, ""), placementId);
            }
            if (!TextUtils.isEmpty(adType)) {
                dataObj.put(StringDecoder.decode(new byte[]{}, ""), adType);
            }
            if (!TextUtils.isEmpty(additionalData)) {
                dataObj.put(StringDecoder.decode(new byte[]{}, ""), additionalData);
            }

            outerObj.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            outerObj.put(StringDecoder.decode(new byte[]{}, ""), dataObj);

            EventLog.report(StringDecoder.decode(new byte[]{}, ""), outerObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Client listeners set through the setters. While a field is null, the matching forwarder
     * drops its events. Replacing a field redirects later events without binding again.
     */
    private NativeAdListener bannerListener = null;
    private callbacks.BannerCallback rewardListener = null;
    private InterstitialAdListener interstitialListener = null;
    private ads3.AdUnitEventListener nativeListener = null;

    /**
     * Registers a NativeAdListener on AdManager.setAdListener that relays skip, impression, click
     * and close to bannerListener.
     */
    private void bindBannerCallbacks(Activity activity) {
        AdManager.getInstance().setAdListener(new NativeAdListener() {
            @Override
            public void onAdSkipped(NativeAdUnit ad) {
                if (bannerListener != null) {
                    bannerListener.onAdSkipped(ad);
                }
            }

            @Override
            public void onAdImpression(NativeAdUnit ad) {
                if (bannerListener != null) {
                    bannerListener.onAdImpression(ad);
                }
            }

            @Override
            public void onAdClicked(NativeAdUnit ad) {
                if (bannerListener != null) {
                    bannerListener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdClosed(NativeAdUnit ad) {
                if (bannerListener != null) {
                    bannerListener.onAdClosed(ad);
                }
            }
        });
    }

    /**
     * setListener returns the BannerAdManager, which is then attached to the activity and
     * container. The forwarder relays all six events to nativeListener.
     */
    private void bindNativeCallbacks(Activity activity, ViewGroup container) {
        BannerAdManager.getInstance()
                .setListener(new ads3.AdUnitEventListener() {
                    @Override
                    public void onLoaded(String placementId) {
                        if (nativeListener != null)
                            nativeListener.onLoaded(placementId);
                    }

                    @Override
                    public void onLoadFailed(String placementId) {
                        if (nativeListener != null)
                            nativeListener.onLoadFailed(placementId);
                    }

                    @Override
                    public void onDisplayed(String placementId) {
                        if (nativeListener != null)
                            nativeListener.onDisplayed(placementId);
                    }

                    @Override
                    public void onClicked(String placementId) {
                        if (nativeListener != null)
                            nativeListener.onClicked(placementId);
                    }

                    @Override
                    public void onHidden(String placementId) {
                        if (nativeListener != null)
                            nativeListener.onHidden(placementId);
                    }

                    @Override
                    public void onRewarded(String placementId) {
                        if (nativeListener != null)
                            nativeListener.onRewarded(placementId);
                    }
                })
                .attach(activity, container);
    }

    /**
     * new Date().getTime() gives the same wall-clock milliseconds as System.currentTimeMillis().
     */
    private void updateLastShownTime() {
        lastShownTime = new Date().getTime();
    }

    /**
     * Preloads RewardedManager, then installs the InterstitialAdListener that
     * AdManager.setListener receives, forwarding to interstitialListener.
     */
    private void bindInterstitialCallbacks(Activity activity) {
        RewardedManager.getInstance().preload(activity);
        AdManager.getInstance().setListener(new InterstitialAdListener() {
            @Override
            public void onRewarded(ExtendedAdUnit ad) {
                if (interstitialListener != null)
                    interstitialListener.onRewarded(ad);
            }

            @Override
            public void onImpression(ExtendedAdUnit ad) {
                if (interstitialListener != null)
                    interstitialListener.onImpression(ad);
            }

            @Override
            public void onClosed(ExtendedAdUnit ad) {
                if (interstitialListener != null)
                    interstitialListener.onClosed(ad);
                // Runs whether or not a client listener is set. It updates InterstitialManager's
                // own timestamp, not this class's lastShownTime.
                InterstitialManager.getInstance().updateLastShownTime();
            }

            @Override
            public void onClicked(ExtendedAdUnit ad) {
                if (interstitialListener != null)
                    interstitialListener.onClicked(ad);
            }
        });
    }

    public static AdManager2 getInstance() {
        return instance;
    }

    /**
     * Preloads InterstitialManager, then installs the listener that AdManager.setBannerListener
     * receives. Its events go to rewardListener, not to bannerListener.
     */
    private void bindRewardedCallbacks(Activity activity) {
        InterstitialManager.getInstance().preload(activity);
        AdManager.getInstance().setBannerListener(new InterstitialAdListener() {
            @Override
            public void onImpression(ExtendedAdUnit ad) {
                if (rewardListener != null)
                    rewardListener.onImpression(ad);
                // Stamped even when no rewardListener is set, so getLastShownTime tracks every
                // impression on this channel.
                updateLastShownTime();
            }

            @Override
            public void onClosed(ExtendedAdUnit ad) {
                if (rewardListener != null)
                    rewardListener.onClosed(ad);
                // A close also refreshes the stamp, so the value marks the end of the ad when both
                // events arrive.
                updateLastShownTime();
            }

            @Override
            public void onClicked(ExtendedAdUnit ad) {
                if (rewardListener != null)
                    rewardListener.onClicked(ad);
            }

            @Override
            public void onRewarded(ExtendedAdUnit ad) {
                if (rewardListener != null)
                    rewardListener.onRewarded(ad);
            }
        });
    }

    public void setBannerListener(NativeAdListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setRewardListener(callbacks.BannerCallback rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * True only when AdManager.canShow accepts the placement. The interstitial check is separate
     * and is combined with this one in hasAd.
     */
    public boolean isAvailable(String placementId) {
        return AdManager.getInstance().canShow(placementId);
    }

    /**
     * Logs the raw config, then returns on an empty string or once the flag is set. Three slots
     * each load their own array when it is non-empty and defaultArr otherwise. A fourth slot is
     * loaded only when AdConfig2.isBaseEnabled. For example, a config holding only the default key
     * sends that one array three or four times, each time with a different second argument. If the
     * default key is also absent, null is passed on.
     */
    public void loadBannerConfig(String jsonConfig) {
        byte[] tagDelimiter = new byte[]{};
        StringDecoder.decode(tagDelimiter, "");
        String logMsg = StringDecoder.decode(new byte[]{}, "");
        LogUtil.log(TAG, logMsg + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig)) return;
        if (bannerConfigLoaded) return;

        try {
            JSONObject configObj = new JSONObject(jsonConfig);

            String defaultKey = StringDecoder.decode(new byte[]{}, "");
            String firstKey = StringDecoder.decode(new byte[]{}, "");
            String secondKey = StringDecoder.decode(new byte[]{}, "");
            String thirdKey = StringDecoder.decode(new byte[]{}, "");
            String extraKey = StringDecoder.decode(new byte[]{}, "");

            JSONArray defaultArr = configObj.optJSONArray(defaultKey);
            JSONArray firstArr = configObj.optJSONArray(firstKey);
            JSONArray secondArr = configObj.optJSONArray(secondKey);
            JSONArray thirdArr = configObj.optJSONArray(thirdKey);
            JSONArray extraArr = configObj.optJSONArray(extraKey);

            if (firstArr != null && firstArr.length() > 0) {
                AdManager3.getInstance().loadAdsFromJson(firstArr, StringDecoder.decode(new byte[]{}, ""));
            } else {
                AdManager3.getInstance().loadAdsFromJson(defaultArr, StringDecoder.decode(new byte[]{}, ""));
            }

            if (secondArr != null && secondArr.length() > 0) {
                AdManager3.getInstance().loadAdsFromJson(secondArr, StringDecoder.decode(new byte[]{}, ""));
            } else {
                AdManager3.getInstance().loadAdsFromJson(defaultArr, StringDecoder.decode(new byte[]{}, ""));
            }

            if (thirdArr != null && thirdArr.length() > 0) {
                AdManager3.getInstance().loadAdsFromJson(thirdArr, StringDecoder.decode(new byte[]{}, ""));
            } else {
                AdManager3.getInstance().loadAdsFromJson(defaultArr, StringDecoder.decode(new byte[]{}, ""));
            }

            if (AdConfig2.isBaseEnabled()) {
                if (extraArr != null && extraArr.length() > 0) {
                    AdManager3.getInstance().loadAdsFromJson(extraArr, StringDecoder.decode(new byte[]{}, ""));
                } else {
                    AdManager3.getInstance().loadAdsFromJson(defaultArr, StringDecoder.decode(new byte[]{}, ""));
                }
            }

            // Reached only if parsing and every load call succeed, even when every array was
            // missing. An exception skips this line, so a later call can retry.
            bannerConfigLoaded = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses whatever activity AdUtils currently reports, so the ad goes to the foreground screen.
     */
    public void showFallback(String placementId) {
        showAdFallback(AdUtils.getCurrentActivity(), placementId);
    }

    /**
     * Loads segments only when AdConfig2.isExtendedEnabled is true, the list key exists and its
     * array is non-empty. If the extended setting is off, the flag stays false, and a call made
     * after it is enabled can still load.
     */
    public void loadSegmentConfig(String jsonConfig) {
        byte[] tagDelimiter = new byte[]{};
        StringDecoder.decode(tagDelimiter, "");
        String logMsg = StringDecoder.decode(new byte[]{}, "");
        LogUtil.log(TAG, logMsg + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig)) return;
        if (offerConfigLoaded) return;

        try {
            JSONObject configObj = new JSONObject(jsonConfig);

            String listKey = StringDecoder.decode(new byte[]{}, "");
            if (AdConfig2.isExtendedEnabled() && configObj.has(listKey)) {
                JSONArray listArr = configObj.optJSONArray(listKey);
                if (listArr != null && listArr.length() > 0) {
                    byte[] logTag = new byte[]{};
                    StringDecoder.decode(logTag, "");
                    ConfigLoader.loadSegments(listArr);
                    offerConfigLoaded = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 until the first impression or close on the channel bound in bindRewardedCallbacks.
     */
    public long getLastShownTime() {
        return lastShownTime;
    }

    // When a full-screen ad was last shown or closed (the game script's name for getLastShownTime).
    public long getLastLoadTime() {
        return getLastShownTime();
    }

    /**
     * When the interstitial path cannot show, setOrdered(true) is applied to rewardListener before
     * showFullScreenOrdered, so the flag is already set for any callbacks that request triggers.
     * showAdFallback sets it to false instead.
     */
    public void showAd(Activity activity, String placementId) {
        if (AdManager.getInstance().canShowInterstitial(placementId)) {
            AdManager.getInstance().showAd(activity, placementId);
        } else {
            if (rewardListener != null) {
                rewardListener.setOrdered(true);
            }
            AdManager.getInstance().showFullScreenOrdered(activity, placementId);
        }
    }

    /**
     * True if either the interstitial check or canShow accepts the placement. It does not say
     * which path a show call will take.
     */
    public boolean hasAd(String placementId) {
        return AdManager.getInstance().canShowInterstitial(placementId) || isAvailable(placementId);
    }

    /**
     * Reports the event with the placement as additionalData, then routes the same way as showAd
     * using the current activity.
     */
    public void showAdDefaultActivity(String placementId) {
        String event = StringDecoder.decode(new byte[]{}, "");
        logEvent(event, null, null, placementId);
        if (AdManager.getInstance().canShowInterstitial(placementId)) {
            AdManager.getInstance().showAd(AdUtils.getCurrentActivity(), placementId);
        } else {
            if (rewardListener != null) {
                rewardListener.setOrdered(true);
            }
            AdManager.getInstance().showFullScreenOrdered(AdUtils.getCurrentActivity(), placementId);
        }
    }

    /**
     * Only reports the event and shows nothing.
     */
    public void reportEvent(String placementId) {
        String event = StringDecoder.decode(new byte[]{}, "");
        logEvent(event, null, null, placementId);
    }

    /**
     * Delegates to AdManager.hasBannerLoaded. showIfLoaded relies on this check.
     */
    public boolean isLoaded() {
        return AdManager.getInstance().hasBannerLoaded();
    }

    /**
     * Checks the base setting before the flag, so while it is off every call logs and returns.
     * Only a non-empty first array sets the flag. The second array goes to BidAdQueue only when
     * the extended setting is on. While the first array stays empty, each repeated call can feed
     * BidAdQueue again.
     */
    public void loadInterstitialConfig(String jsonConfig) {
        byte[] tagDelimiter = new byte[]{};
        StringDecoder.decode(tagDelimiter, "");
        String logMsg = StringDecoder.decode(new byte[]{}, "");
        LogUtil.log(TAG, logMsg + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig)) return;

        if (!AdConfig2.isBaseEnabled()) {
            String msg = StringDecoder.decode(new byte[]{}, "");
            LogUtil.log(TAG, msg);
            return;
        }

        if (interstitialConfigLoaded) return;

        try {
            JSONObject configObj = new JSONObject(jsonConfig);

            String firstKey = StringDecoder.decode(new byte[]{}, "");
            String secondKey = StringDecoder.decode(new byte[]{}, "");

            if (configObj.has(firstKey) || configObj.has(secondKey)) {
                JSONArray firstArr = configObj.optJSONArray(firstKey);
                JSONArray secondArr = configObj.optJSONArray(secondKey);

                if (firstArr != null && firstArr.length() > 0) {
                    AdManager.getInstance().loadBannersFromJson(firstArr);
                    interstitialConfigLoaded = true;
                }

                if (AdConfig2.isExtendedEnabled()) {
                    if (secondArr != null && secondArr.length() > 0) {
                        BidAdQueue.getInstance().loadFromJson(secondArr);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other loaders, it expects a top-level JSON array. When the extended setting is
     * off, it returns inside the try without setting the flag. A parse failure is caught, prints
     * nothing and leaves the flag unset.
     */
    public void loadVideoConfig(String jsonConfig) {
        byte[] tagDelimiter = new byte[]{};
        StringDecoder.decode(tagDelimiter, "");
        String logMsg = StringDecoder.decode(new byte[]{}, "");
        LogUtil.log(TAG, logMsg + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig)) return;
        if (videoConfigLoaded) return;

        try {
            if (!AdConfig2.isExtendedEnabled()) return;

            JSONArray videoArr = new JSONArray(jsonConfig);
            if (videoArr.length() > 0) {
                byte[] logTag = new byte[]{};
                StringDecoder.decode(logTag, "");
                ConfigLoader.loadVideos(videoArr);
                videoConfigLoaded = true;
            }

        } catch (Exception e) {
            String errMsg = StringDecoder.decode(new byte[]{}, "");
            String data = errMsg + e.getMessage();
        }
    }

    /**
     * The body is entered only if one of the first three keys exists; the fourth key alone is not
     * enough. Only a non-empty first array sets the flag. With the extended setting on, a
     * non-empty fourth array goes to InterstitialAdQueue in preference to the second array. The
     * third array reaches NativeAdSdk regardless of the setting. Exceptions are swallowed
     * silently.
     */
    public void loadRewardedConfig(String jsonConfig) {
        byte[] tagDelimiter = new byte[]{};
        StringDecoder.decode(tagDelimiter, "");
        String logMsg = StringDecoder.decode(new byte[]{}, "");
        LogUtil.log(TAG, logMsg + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig)) return;
        if (rewardedConfigLoaded) return;

        try {
            JSONObject configObj = new JSONObject(jsonConfig);

            String firstKey = StringDecoder.decode(new byte[]{}, "");
            String secondKey = StringDecoder.decode(new byte[]{}, "");
            String thirdKey = StringDecoder.decode(new byte[]{}, "");

            if (configObj.has(firstKey) || configObj.has(secondKey) || configObj.has(thirdKey)) {
                JSONArray firstArr = configObj.optJSONArray(firstKey);
                JSONArray secondArr = configObj.optJSONArray(secondKey);
                JSONArray thirdArr = configObj.optJSONArray(thirdKey);

                JSONArray fourthArr = configObj.optJSONArray(StringDecoder.decode(new byte[]{}, ""));

                if (firstArr != null && firstArr.length() > 0) {
                    byte[] logTag = new byte[]{};
                    StringDecoder.decode(logTag, "");
                    AdManager.getInstance().loadFullScreenFromJson(firstArr);
                    rewardedConfigLoaded = true;
                }

                if (AdConfig2.isExtendedEnabled()) {
                    if (fourthArr != null && fourthArr.length() > 0) {
                        byte[] logTag = new byte[]{};
                        StringDecoder.decode(logTag, "");
                        InterstitialAdQueue.getInstance().loadFromJson(fourthArr);
                    } else if (secondArr != null && secondArr.length() > 0) {
                        byte[] logTag = new byte[]{};
                        StringDecoder.decode(logTag, "");
                        ConfigLoader.loadRewards(secondArr);
                    }
                }

                if (thirdArr != null && thirdArr.length() > 0) {
                    byte[] logTag = new byte[]{};
                    StringDecoder.decode(logTag, "");
                    NativeAdSdk.loadAds(thirdArr);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same routing as showAdDefaultActivity, but no event is reported.
     */
    public void showOrLoad(String placementId) {
        if (AdManager.getInstance().canShowInterstitial(placementId)) {
            AdManager.getInstance().showAd(AdUtils.getCurrentActivity(), placementId);
        } else {
            if (rewardListener != null) {
                rewardListener.setOrdered(true);
            }
            AdManager.getInstance().showFullScreenOrdered(AdUtils.getCurrentActivity(), placementId);
        }
    }

    /**
     * Only a non-empty first array, sent to loadInterstitialsFromJson, sets the flag. With the
     * extended setting on, a non-empty third array goes to ProviderManager in preference to the
     * second array, which goes to ConfigLoader.loadNatives. Exceptions are swallowed silently.
     */
    public void loadNativeConfig(String jsonConfig) {
        byte[] tagDelimiter = new byte[]{};
        StringDecoder.decode(tagDelimiter, "");
        String logMsg = StringDecoder.decode(new byte[]{}, "");
        LogUtil.log(TAG, logMsg + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig)) return;
        if (nativeConfigLoaded) return;

        try {
            JSONObject configObj = new JSONObject(jsonConfig);

            String firstKey = StringDecoder.decode(new byte[]{}, "");
            String secondKey = StringDecoder.decode(new byte[]{}, "");
            String thirdKey = StringDecoder.decode(new byte[]{}, "");

            if (configObj.has(firstKey) || configObj.has(secondKey) || configObj.has(thirdKey)) {
                JSONArray firstArr = configObj.optJSONArray(firstKey);
                JSONArray secondArr = configObj.optJSONArray(secondKey);
                JSONArray thirdArr = configObj.optJSONArray(thirdKey);

                if (firstArr != null && firstArr.length() > 0) {
                    byte[] logTag = new byte[]{};
                    StringDecoder.decode(logTag, "");
                    AdManager.getInstance().loadInterstitialsFromJson(firstArr);
                    nativeConfigLoaded = true;
                }

                if (AdConfig2.isExtendedEnabled()) {
                    if (thirdArr != null && thirdArr.length() > 0) {
                        byte[] logTag = new byte[]{};
                        StringDecoder.decode(logTag, "");
                        ProviderManager.getInstance().loadFromJson(thirdArr);
                    } else if (secondArr != null && secondArr.length() > 0) {
                        byte[] logTag = new byte[]{};
                        StringDecoder.decode(logTag, "");
                        ConfigLoader.loadNatives(secondArr);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * showAdIfReady is called only after hasBannerLoaded reports true. Otherwise the call does
     * nothing.
     */
    public void showIfLoaded() {
        if (isLoaded()) {
            AdManager.getInstance().showAdIfReady();
        }
    }

    /**
     * No try block surrounds parseConfig. If it throws, the exception reaches the caller and
     * initialized stays false, so a later call retries.
     */
    public void initSdk(String jsonConfig) {
        byte[] tagDelimiter = new byte[]{};
        StringDecoder.decode(tagDelimiter, "");
        String logMsg = StringDecoder.decode(new byte[]{}, "");
        LogUtil.log(TAG, logMsg + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig)) return;
        if (initialized) return;

        AdManager3.getInstance().parseConfig(jsonConfig);
        initialized = true;
    }

    /**
     * Hides the banner through BannerAdManager.hide.
     */
    public void releaseResources() {
        BannerAdManager.getInstance().hide();
    }

    /**
     * Same as showAdDefaultActivity, but uses the caller's activity.
     */
    public void showAdOnActivity(Activity activity, String placementId) {
        String event = StringDecoder.decode(new byte[]{}, "");
        logEvent(event, null, null, placementId);
        if (AdManager.getInstance().canShowInterstitial(placementId)) {
            AdManager.getInstance().showAd(activity, placementId);
        } else {
            if (rewardListener != null) {
                rewardListener.setOrdered(true);
            }
            AdManager.getInstance().showFullScreenOrdered(activity, placementId);
        }
    }

    /**
     * Only reports the event, under its own event name.
     */
    public void reportShowEvent(String placementId) {
        String event = StringDecoder.decode(new byte[]{}, "");
        logEvent(event, null, null, placementId);
    }

    /**
     * Shows the banner at the given index on AdUtils' current activity.
     */
    public void showDefaultAt(int index) {
        BannerAdManager.getInstance().show(AdUtils.getCurrentActivity(), index);
    }

    public void showAdAt(Activity activity, int index) {
        BannerAdManager.getInstance().show(activity, index);
    }

    /**
     * Mediation is initialised first, then the four listener binders run. Two of them also preload
     * the interstitial and rewarded managers, so the show methods depend on this having run.
     */
    public void init(Activity activity, ViewGroup container) {
        MediationSdk.initMediation(activity);
        bindBannerCallbacks(activity);
        bindInterstitialCallbacks(activity);
        bindRewardedCallbacks(activity);
        bindNativeCallbacks(activity, container);
    }

    /**
     * Skips the interstitial check, and sets the reward listener's ordered flag to false before
     * the full-screen request.
     */
    public void showAdFallback(Activity activity, String placementId) {
        if (rewardListener != null) {
            rewardListener.setOrdered(false);
        }
        AdManager.getInstance().showFullScreenOrdered(activity, placementId);
    }

    public void setInterstitialListener(InterstitialAdListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void setNativeListener(ads3.AdUnitEventListener nativeListener) {
        this.nativeListener = nativeListener;
    }
}
