/*
 * Gives the game code one singleton entry point to the ad, analytics and offer-wall SDKs, and
 * passes nearly every call on to a singleton of the ad layer (AdManager3, AdRegistry,
 * AdAttributes, OfferWall, AdClickHandler). Startup runs through startSdks, which takes the extras
 * map from SdkConfig, initializes the mediation SDK with it and then hands the same map to
 * initSdks for the queues and managers. attachView connects the ad layer to an activity and its
 * view container. The class itself keeps only the two showing flags and the script settings; all
 * other state lives in the delegates.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.miterix.fyber.display.MediationSdk;
import com.britelix.inmobi.sdk.ads.AdConfig2;
import com.britelix.inmobi.sdk.ads.AdState;

import app.ads.BidAdQueue;
import app.ads.BidManager;
import app.ads.InterstitialAdQueue;
import app.ads.ItemQueue;
import app.ads.ProviderManager;
import app.ads.TaskQueue;
import app.offerwall.OfferListener;
import app.offerwall.OfferWall;
import app.offerwall.StatusListener;
import listener.AdCallback;
import ad.popup.AdRegistry;
import app.net.MessageListener;
import ads2.AdClickHandler;
import callback.StringAdCallback;
import mediation.AdAttributes;
import mediation.AdInitializer;
import ads4.AdManager3;
import ads4.DelayedEventTracker;
import ads4.MilestoneTracker;
import sdk.config.SdkConfig;
import config.ConfigLoader;
import strings.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AdManager {

    /**
     * Created eagerly in the static block, so getInstance never returns null and needs no locking.
     */
    private static final AdManager INSTANCE;
    private static String logTag = "";
    /**
     * Both showing flags are only stored and read back through their setters and getters; nothing
     * in this class changes them on its own.
     */
    private boolean nativeRewardedShowing = false;
    private boolean adShowing = false;
    // What the game script sets for its ads (the bridge's setAdPlacement, setAutoLoad, setRefreshInterval); nothing
    // in the ad layer reads them: its slots load, reload and place themselves from the config.
    private String placement = "";
    private final Map<String, Boolean> autoLoad = new HashMap<>();
    private int refreshInterval = 0;

    static {
        // Runs after logTag's own field initializer, which comes earlier in the class text, so the
        // decoded tag replaces it before startSdks can log with it.
        logTag = StringDecoder.decode(new byte[] { }, "");
        INSTANCE = new AdManager();
    }

    private AdManager() {
    }

    /**
     * Analytics setup runs first whether or not ads are enabled; the ad setup between onInitStart
     * and onInitComplete happens only when ads are enabled, yet onInitComplete is reached either
     * way, and the offer wall is initialized last with the same map.
     */
    private void initSdks(Application application, Map<String, String> map) {
        MilestoneTracker.getInstance().initAnalytics();
        DelayedEventTracker.getInstance().initFirebase();
        AdInitializer.getInstance().onInitStart();
        if (AdConfig2.isAdsEnabled()) {
            ConfigLoader.init(application, map, AdState.isDebug());
            InterstitialAdQueue.getInstance().applyParams(map);
            ProviderManager.getInstance().init(map);
            BidAdQueue.getInstance().applyParams(map);
            BidManager.getInstance().loadAds(map);
            ItemQueue.getInstance().loadConfig(map);
            app.ads.AdPool.getInstance().loadFromMap(map);
            // The task queue and bid ad manager need both flags on; with only ads enabled they are
            // skipped while the queues above still load.
            if (AdConfig2.isExtraAdsEnabled()) {
                TaskQueue.getInstance().initialize(map);
                app.ads.BidAdManager.getInstance().loadFromMap(map);
            }
            // ads4.AdManager is a different class with the same simple name; it starts its ads
            // only after every queue above has received the map.
            ads4.AdManager.getInstance().initAds();
        }
        AdInitializer.getInstance().onInitComplete();
        OfferWall.getInstance().init(application, map);
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Turns a flat JSON object into a string map: null for empty input or malformed JSON, empty
     * keys skipped, and values coerced to text by getString, so {"a":1,"b":true} gives a to "1"
     * and b to "true". Entries whose value equals the decoded comparison string are left out.
     */
    private Map<String, String> parseParams(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            HashMap<String, String> paramMap = new HashMap<>();
            for (Iterator<String> keys = jsonObject.keys(); keys.hasNext();) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key)) {
                    String value;

                    if (jsonObject.has(key)) {
                        value = jsonObject.getString(key);
                    } else {
                        value = "";
                    }

                    if (!TextUtils.equals(value, StringDecoder.decode(new byte[] { }, ""))) {
                        paramMap.put(key, value);
                    }
                }
            }

            return paramMap;
        } catch (Exception e) {
            // Any JSON error yields null rather than a partial map.
            e.printStackTrace();
            return null;
        }
    }

    public void setUserListener(StringAdCallback callback) {
        AdManager3.getInstance().setAdListener(callback);
    }

    public void setConsent(String key, boolean enabled) {
        OfferWall.getInstance().configure(key, enabled);
    }

    public void setBannerListener(AdCallback listener) {
        AdRegistry.getInstance().setCallback(listener);
    }

    public void setInterstitialListener(OfferListener listener) {
        OfferWall.getInstance().setListener(listener);
    }

    public void setRewardListener(StatusListener listener) {
        AdClickHandler.getInstance().setListener(listener);
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    public boolean isVideoAvailable() {
        return AdManager3.getInstance().hasVideoAd();
    }

    public boolean isPlacementReady(String placement) {
        return AdManager3.getInstance().hasNativeAd(placement);
    }

    /**
     * Interstitial, rewarded, banner and splash shows all go through showStagedAd, so the
     * placement string alone tells AdManager3 which ad to show; this method and showRewardedVideo
     * take the activity from AdState instead of a parameter.
     */
    public void showInterstitial(String placement) {
        Activity currentActivity = AdUtils.getCurrentActivity();
        AdManager3.getInstance().showStagedAd(currentActivity, placement);
    }

    /**
     * Closes the offer wall for this tag; no ad is loaded here.
     */
    public void loadBanner(String tag) {
        OfferWall.getInstance().close(tag);
    }

    public void trackEvent(String data) {
        AdAttributes.getInstance().trackEvent(data);
    }

    public void setUserAttribute(String attribute) {
        AdAttributes.getInstance().setUserAttribute(attribute);
    }

    public void setUserTag(String tag) {
        AdAttributes.getInstance().setUserTag(tag);
    }

    public void showRewardedVideo(String placement) {
        Activity activity = AdUtils.getCurrentActivity();
        AdManager3.getInstance().showStagedAd(activity, placement);
    }

    public void showBanner(Activity activity, String placement) {
        AdManager3.getInstance().showStagedAd(activity, placement);
    }

    public void setImpressionListener(StringAdCallback listener) {
        AdManager3.getInstance().setImpressionListener(listener);
    }

    public void setNativeRewardedShowing(boolean nativeRewardedShowing) {
        this.nativeRewardedShowing = nativeRewardedShowing;
    }

    public boolean hasPlacement(String placement) {
        return AdManager3.getInstance().hasInterstitialAd(placement);
    }

    public void setSessionTag(String sessionTag) {
        AdAttributes.getInstance().setSessionTag(sessionTag);
    }

    public void refreshAds() {
        AdManager3.getInstance().tryShowAds();
    }

    public void logEvent(String event) {
        AdAttributes.getInstance().logEvent(event);
    }

    /**
     * Passes true to AdManager3.setPausedAds.
     */
    public void enableVideo() {
        AdManager3.getInstance().setPausedAds(true);
    }

    public void clearBanner(String placement) {
        AdRegistry.getInstance().dismissAd(placement);
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setAutoLoad(String adType, boolean flag) {
        autoLoad.put(adType, flag);
    }

    public void setRefreshInterval(int interval) {
        refreshInterval = interval;
    }

    public boolean isAdShowing() {
        return this.adShowing;
    }

    public void setAppKey(String appKey) {
        AdAttributes.getInstance().setAppKey(appKey);
    }

    /**
     * showBannerAd, hideBanner and loadInterstitial each act on AdRegistry by placement, calling
     * notifyLoaded, unload and parseConfig in that order.
     */
    public void showBannerAd(String placement) {
        AdRegistry.getInstance().notifyLoaded(placement);
    }

    public void hideBanner(String placement) {
        AdRegistry.getInstance().unload(placement);
    }

    public boolean isNativeRewardedShowing() {
        return this.nativeRewardedShowing;
    }

    public void loadInterstitial(String placement) {
        AdRegistry.getInstance().parseConfig(placement);
    }

    public boolean isReady() {
        return AdManager3.getInstance().isAdsEnabled();
    }

    public void setUserId(String userId) {
        AdAttributes.getInstance().setUserId(userId);
    }

    /**
     * Shows a native ad in the current activity, using the segment as its placement.
     */
    public void setSegment(String segment) {
        Activity activity = AdUtils.getCurrentActivity();
        AdManager3.getInstance().showNativeAd(activity, segment);
    }

    public void showSplash(Activity activity, String placement) {
        AdManager3.getInstance().showStagedAd(activity, placement);
    }

    public void setGlobalListener(StringAdCallback listener) {
        AdManager3.getInstance().setOuterListener(listener);
    }

    public void setAdUnit(String adUnit) {
        AdAttributes.getInstance().setAdUnit(adUnit);
    }

    public boolean isSdkInitialized() {
        return AdUtils.isInitialized();
    }

    public void setCampaign(String campaign) {
        AdAttributes.getInstance().setCampaign(campaign);
    }

    /**
     * Same call as showOfferWall, but with the current activity instead of one passed in.
     */
    public void setRewardCount(int count) {
        Activity activity = AdUtils.getCurrentActivity();
        AdManager3.getInstance().showBannerAd(activity, count);
    }

    /**
     * When ads are disabled the listener is registered nowhere and is dropped.
     */
    public void setCallback(MessageListener listener) {
        if (AdConfig2.isAdsEnabled()) {
            ConfigLoader.setCallback(listener);
        }
    }

    public void showOfferWall(Activity activity, int count) {
        AdManager3.getInstance().showBannerAd(activity, count);
    }

    /**
     * Order on attach: the banner goes in first, then the config loader gets the activity (only
     * when ads are enabled), then the launch milestone and queued delayed events are sent, and
     * last the offer wall is placed in the same container.
     */
    public void attachView(Activity activity, ViewGroup viewGroup) {
        AdManager3.getInstance().attachBanner(activity, viewGroup);
        if (AdConfig2.isAdsEnabled()) {
            ConfigLoader.attach(activity);
        }

        MilestoneTracker.getInstance().onLaunch();
        DelayedEventTracker.getInstance().sendDelayedEvents();
        OfferWall.getInstance().showIn(activity, viewGroup);
    }

    public void showNativeAd(Activity activity, String placement) {
        AdManager3.getInstance().showNativeAd(activity, placement);
    }

    public void showNativeBanner(Activity activity, String placement, int x, int y, int width, int height) {
        AdRegistry.getInstance().showAd(activity, placement, x, y, width, height);
    }

    /**
     * Without extras nothing is initialized: only an error is logged, and initSdks, the ad queues
     * and the offer wall are never reached. With extras the mediation SDK gets the map first, and
     * its user id is set only when extra ads are enabled.
     */
    public void startSdks(Application application) {
        Map<String, String> extras = SdkConfig.getInstance().getExtras();
        if (extras != null) {
            MediationSdk.initWithTestConfig(application, extras, false);
            if (AdConfig2.isExtraAdsEnabled()) {
                MediationSdk.setUserId(StringDecoder.decode(new byte[] { }, ""));
            }

            initSdks(application, extras);
        } else {
            Log.e(logTag, StringDecoder.decode(new byte[] { }, ""));
        }
    }
}
