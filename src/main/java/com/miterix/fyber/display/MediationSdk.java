/*
 * Static entry point that configures an app's ad stack and forwards activity lifecycle events to
 * it. The init methods read ad unit ids from a config map and hand a first set to the rewarded,
 * interstitial, banner and app-open revenue managers and a second set to the other four managers.
 * initMediation starts the AppLovin SDK and sets its user identifier from the device id. All state
 * is static and shared: the saved config map, the user id strings, the retry counter and one event
 * listener. updateConfig only has an effect after initWithConfig or initWithTestConfig has stored
 * the map.
 */
package com.miterix.fyber.display;

import core.AppContext;
import core.InitChecker;

import ads.mediation2.AdEventTracker;

import ads3.AdEventListener;
import ads3.BannerAdManager;
import ads3.BannerManager;
import ads3.InterstitialAdManager;
import ads3.InterstitialManager;
import ads3.RewardedAdManager;
import ads3.RewardedManager;

import app.ads4.AppOpenAdManager;
import app.ads4.AppOpenRevenueManager;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.internal.api.BuildConfigApi;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.maticoo.sdk.core.MaticooAds;
import com.tapjoy.Tapjoy;
import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.common.log.LogIdentity;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

import util.StringDecoder;

public class MediationSdk {

    private static final String mediationProvider = StringDecoder.decode(new byte[]{}, "");

    /**
     * Written by setUserId and compared with defaultUserId in hasUserId.
     */
    private static String userId = StringDecoder.decode(new byte[]{}, "");

    private static String defaultUserId = StringDecoder.decode(new byte[]{}, "");

    /**
     * Never reset, so the retry budget is shared by every initMediation call for the life of the
     * process.
     */
    private static int retryCount = 0;

    // Retries setting the AppLovin user identifier until an id is available, at most 8 times.
    private static final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // The counter rises before the check, so the eighth run returns without a lookup: at
            // most seven delayed attempts, 2000 ms apart, about 14 seconds after the first try in
            // initMediation.
            retryCount++;
            if (retryCount >= 8) {
                return;
            }
            String id = LogIdentity.getDeviceId();
            if (!TextUtils.isEmpty(id)) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");

                // Uses the application context because this runnable keeps no activity reference.
                AppLovinSdk.getInstance(AppContext.getContext()).setUserIdentifier(id);
            } else {
                // Reposts itself, so retries chain one at a time rather than piling up.
                AppContext.getHandler().postDelayed(retryTask, 2000);
            }
        }
    };

    /**
     * Single slot: setListener replaces any earlier listener rather than adding one.
     */
    private static AdEventListener listener = null;


    /**
     * Only stores the id; nothing here passes it to an ad SDK.
     */
    public static void setUserId(String uid) {
        userId = uid;
        String message = StringDecoder.decode(new byte[]{}, "") + userId;

    }

    public static void onCreate(@NonNull Activity activity) {

    }

    /**
     * Both app-open managers get the current activity here and get attachActivity in onStop. The
     * revenue manager is configured in initSdks and the other one in setAdConfig.
     */
    public static void onStart(@NonNull Activity activity) {
        AppOpenRevenueManager.getInstance().setActivity(activity);
        AppOpenAdManager.getInstance().setActivity(activity);
    }

    /**
     * Pairs with onPause, so both should be called from the matching activity callbacks.
     */
    public static void onResume(Activity activity) {
        MaticooAds.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MaticooAds.onPause(activity);
    }

    public static void onStop(@NonNull Activity activity) {
        AppOpenRevenueManager.getInstance().attachActivity(activity);
        AppOpenAdManager.getInstance().attachActivity(activity);
    }

    /**
     * Takes no activity and only asks both app-open managers to preload their next ad.
     */
    public static void onDestroy() {
        AppOpenRevenueManager.getInstance().preload();
        AppOpenAdManager.getInstance().preload();
    }

    public static void onRestart(@NonNull Activity activity) {

    }

    public static String getSdkName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * True exactly when userId matches defaultUserId under TextUtils.equals, which also counts two
     * nulls as equal.
     */
    public static boolean hasUserId() {
        return TextUtils.equals(userId, defaultUserId);
    }

    /**
     * Logs one event per SDK name and version pair through logEvent; the AppLovin version is sent
     * under two names. One try block covers every pair, so the first call that throws skips every
     * later pair, and the exception is only printed.
     */
    private static void logVersions() {
        try {

            String sdkName = StringDecoder.decode(new byte[]{}, "");
            logEvent(sdkName, StringDecoder.decode(new byte[]{}, ""));
            sdkName = StringDecoder.decode(new byte[]{}, "");
            logEvent(sdkName, AppLovinSdk.VERSION);
            sdkName = StringDecoder.decode(new byte[]{}, "");
            logEvent(sdkName, BuildConfigApi.getVersionName(AppContext.getContext()));
            sdkName = StringDecoder.decode(new byte[]{}, "");
            logEvent(sdkName, AppLovinSdk.VERSION);
            sdkName = StringDecoder.decode(new byte[]{}, "");
            logEvent(sdkName, StringDecoder.decode(new byte[]{}, ""));
            sdkName = StringDecoder.decode(new byte[]{}, "");
            logEvent(sdkName, IronSourceUtils.getSDKVersion());
            sdkName = StringDecoder.decode(new byte[]{}, "");
            logEvent(sdkName, UnityAds.getVersion());
            sdkName = StringDecoder.decode(new byte[]{}, "");
            logEvent(sdkName, StringDecoder.decode(new byte[]{}, ""));
            sdkName = StringDecoder.decode(new byte[]{}, "");
            logEvent(sdkName, AdColony.getSDKVersion());
            sdkName = StringDecoder.decode(new byte[]{}, "");
            logEvent(sdkName, InneractiveAdManager.getVersion());
            sdkName = StringDecoder.decode(new byte[]{}, "");
            logEvent(sdkName, Tapjoy.getVersion());

            sdkName = StringDecoder.decode(new byte[]{}, "");
            logEvent(sdkName, Chartboost.getSDKVersion());
            sdkName = StringDecoder.decode(new byte[]{}, "");
            logEvent(sdkName, TTAdSdk.getAdManager().getSDKVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity is stored in AppContext before any SDK call. Any exception in the block is
     * swallowed, so a failure here leaves the SDK uninitialized without a signal to the caller.
     */
    public static void initMediation(Activity activity) {
        AppContext.setActivity(activity);

        try {
            // The mediation provider is set on the instance before initializeSdk so that it is in
            // place when initialization starts.
            AppLovinSdk.getInstance(activity).setMediationProvider(StringDecoder.decode(new byte[]{}, ""));
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                    StringDecoder.decode(new byte[]{}, "");

                    StringDecoder.decode(new byte[]{}, "");
                }
            });

            // The user identifier is set right away when a device id exists and does not wait for
            // the initialization callback; an empty id hands off to retryTask.
            String id = LogIdentity.getDeviceId();
            if (!TextUtils.isEmpty(id)) {
                StringDecoder.decode(new byte[]{}, "");

                AppLovinSdk.getInstance(activity).setUserIdentifier(id);
            } else {
                AppContext.getHandler().postDelayed(retryTask, 2000);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Configures the second set of managers. The rewarded and interstitial ids are set without
     * loading, so no ad is requested here.
     */
    static public void setAdConfig(Application application, String rewarderID, String interstitialAdUnitID, String bannerAdUnitId, String adUnitId) {
        AppOpenAdManager.getInstance()
                .withApplication(application)
                .withAdUnitId(adUnitId);
        BannerManager.getInstance().setAdUnitId(bannerAdUnitId);
        RewardedAdManager.getInstance().setAdUnitIdWithoutLoad(rewarderID);
        InterstitialAdManager.getInstance().setAdUnitIdWithoutLoad(interstitialAdUnitID);
    }

    /**
     * applovinKey and applovinId only feed the message string, and the callers in this class pass
     * null for both. InitChecker runs before AppContext.init, and its result picks the branch
     * below.
     */
    static public void initSdks(Application application, String rewarderID, String interstitialAdUnitID, String bannerAdUnitId, String adUnitId, String applovinKey, String applovinId) {

        boolean valid = InitChecker.check(application);
        AppContext.init(application);

        // Must come before logVersions at the end, since logEvent sends its data through EventLog.
        EventLog.init(application);

        // The first set of managers only receives ids here. updateConfig later applies ids through
        // setAdUnitId and, for the banner, setAdUnitIdAndLoad.
        RewardedManager.getInstance().setAdUnitIdOnly(rewarderID);
        InterstitialManager.getInstance().setAdUnitIdOnly(interstitialAdUnitID);
        BannerAdManager.getInstance().setAdUnitId(bannerAdUnitId);
        AppOpenRevenueManager.getInstance()
                .withApplication(application)
                .withAdUnitId(adUnitId);

        String msg = StringDecoder.decode(new byte[]{}, "");

        if (valid) {
            msg = StringDecoder.decode(new byte[]{}, "") + rewarderID
                    + StringDecoder.decode(new byte[]{}, "") + interstitialAdUnitID
                    + StringDecoder.decode(new byte[]{}, "") + bannerAdUnitId
                    + StringDecoder.decode(new byte[]{}, "") + applovinKey
                    + StringDecoder.decode(new byte[]{}, "") + applovinId;


            AppLovinSdk sdk = AppLovinSdk.getInstance(application);
            // Verbose AppLovin logging is switched on only when the check passed.
            sdk.getSettings().setVerboseLogging(true);

        } else {
            if (!TextUtils.isEmpty(rewarderID)) {
                // Only ids longer than six characters are cut, to their first five. A
                // ten-character id gives a five-character prefix, while a six-character id leaves
                // msg unchanged.
                if (rewarderID.length() > 6) {
                    msg = StringDecoder.decode(new byte[]{}, "") + rewarderID.substring(0, 5);

                }
            }
        }
        logVersions();
    }


    /**
     * Keeps a reference to the caller's map for updateConfig, so later edits to that map are
     * visible there. Missing keys give null ids, and a null map throws on the first get. The first
     * four values go to initSdks and the next four to setAdConfig.
     */
    public static void initWithConfig(Application application, Map<String, String> cfgMap) {
        MediationSdk.config = cfgMap;
        String rewarderID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String interstitialAdUnitID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String bannerAdUnitId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String adUnitId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String secondRewarderID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String secondInterstitialAdUnitID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String secondBannerAdUnitId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String secondAdUnitId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));

        initSdks(application, rewarderID, interstitialAdUnitID, bannerAdUnitId, adUnitId, null, null);
        setAdConfig(application, secondRewarderID, secondInterstitialAdUnitID, secondBannerAdUnitId, secondAdUnitId);
    }

    /**
     * Same flow as initWithConfig, except that in test mode the first four ids may be replaced;
     * the second set always comes from the regular keys.
     */
    public static void initWithTestConfig(Application application, Map<String, String> cfgMap, boolean isTest) {
        MediationSdk.config = cfgMap;
        String rewarderID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String interstitialAdUnitID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String bannerAdUnitId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String adUnitId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String secondRewarderID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String secondInterstitialAdUnitID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String secondBannerAdUnitId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String secondAdUnitId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        // In test mode the test ad unit ids replace the regular ones when the config has any.
        if (isTest && isConfigValid(cfgMap)) {
            rewarderID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
            interstitialAdUnitID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
            bannerAdUnitId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
            adUnitId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        }

        initSdks(application, rewarderID, interstitialAdUnitID, bannerAdUnitId, adUnitId, null, null);
        setAdConfig(application, secondRewarderID, secondInterstitialAdUnitID, secondBannerAdUnitId, secondAdUnitId);
    }

    /**
     * True when at least one of the three looked-up ids is non-empty and differs from a decoded
     * comparison string. The app-open id is not checked, so it alone cannot make the config count
     * as valid.
     */
    static private boolean isConfigValid(Map<String, String> cfgMap) {
        String rewarderID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String interstitialAdUnitID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String bannerAdUnitId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        return (!TextUtils.isEmpty(rewarderID) && !TextUtils.equals(rewarderID, StringDecoder.decode(new byte[]{}, "")))
                ||
                (!TextUtils.isEmpty(interstitialAdUnitID) && !TextUtils.equals(interstitialAdUnitID, StringDecoder.decode(new byte[]{}, ""))) ||
                (!TextUtils.isEmpty(bannerAdUnitId) && !TextUtils.equals(bannerAdUnitId, StringDecoder.decode(new byte[]{}, "")));
    }

    /**
     * Only looks up six values into locals; no field or manager is changed.
     */
    public static void readConfig(Application application, Map<String, String> cfgMap, boolean isTest) {
        String rewarderID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String interstitialAdUnitID = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String bannerAdUnitId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));

        String applovinKey = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
        String applovinId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));

        String adUnitId = cfgMap.get(StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Null until one of the init methods stores the map, and updateConfig returns early while it
     * is null.
     */
    private static Map<String, String> config = null;

    /**
     * The double-brace form builds an anonymous HashMap subclass that captures key and val, which
     * is why both are final. The pair is sent as one map event under a decoded event name.
     */
    private static void logEvent(final String key, final String val) {

        HashMap<String, Object> data = new HashMap<String, Object>() {{
            put(StringDecoder.decode(new byte[]{}, ""), key);
            put(StringDecoder.decode(new byte[]{}, ""), val);
        }};


        EventLog.logMapEvent(StringDecoder.decode(new byte[]{}, ""), data);

    }

    /**
     * Re-applies ids to the first set of managers only; the managers set up by setAdConfig are
     * left alone. In test mode without valid test ids it returns before touching any manager, so
     * the previous ids stay in place.
     */
    public static void updateConfig(boolean isTest) {
        String msg = StringDecoder.decode(new byte[]{}, "") + isTest;

        if (config == null) {

            return;
        }

        String rewarderID = config.get(StringDecoder.decode(new byte[]{}, ""));
        String interstitialAdUnitID = config.get(StringDecoder.decode(new byte[]{}, ""));
        String bannerAdUnitId = config.get(StringDecoder.decode(new byte[]{}, ""));
        String adUnitId = config.get(StringDecoder.decode(new byte[]{}, ""));

        if (isTest) {
            if (!isConfigValid(config)) {
                return;
            }
            rewarderID = config.get(StringDecoder.decode(new byte[]{}, ""));
            interstitialAdUnitID = config.get(StringDecoder.decode(new byte[]{}, ""));
            bannerAdUnitId = config.get(StringDecoder.decode(new byte[]{}, ""));
            adUnitId = config.get(StringDecoder.decode(new byte[]{}, ""));

        }


        RewardedManager.getInstance().setAdUnitId(rewarderID);
        InterstitialManager.getInstance().setAdUnitId(interstitialAdUnitID);
        // Unlike the other three managers, the banner is told to load at once.
        BannerAdManager.getInstance().setAdUnitIdAndLoad(bannerAdUnitId);

        AppOpenRevenueManager.getInstance().setAdUnitId(adUnitId);
    }

    public static void setListener(AdEventListener listener) {
        MediationSdk.listener = listener;
    }

    /**
     * Reads the field once into a local, so a concurrent setListener(null) between the check and
     * the call cannot cause a null dereference.
     */
    public static void notifyListener(String adEvent) {

        AdEventListener localListener = MediationSdk.listener;
        if (localListener != null) {

            localListener.onAdEvent(adEvent);
        }
    }

    /**
     * Passes the arguments straight to AdEventTracker without checks.
     */
    public static void trackEvent(String adNetwork, String eventName, Object data) {
        AdEventTracker.trackAdEventObject(adNetwork, eventName, data);
    }

    /**
     * Uses the SDK instance for the given activity, so it assumes initMediation has already run
     * for the debugger to have anything to show.
     */
    public static void showMediationDebugger2(Activity activity) {
        AppLovinSdk localSdk = AppLovinSdk.getInstance(activity);
        localSdk.showMediationDebugger();
    }
}
