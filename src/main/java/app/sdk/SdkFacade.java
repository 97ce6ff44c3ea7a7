/*
 * Acts as the singleton entry point that forwards game and activity lifecycle calls to the ad,
 * billing, analytics, consent and configuration managers. Most setters and getters are one-line
 * delegations. Lifecycle hooks such as onResume, onLogin and onSessionStart read the elapsed time
 * from the ad state and pass it to logEvent, which builds a JSON record for the event log. When
 * tracking is enabled, logEvent also sends the event name to the analytics tracker. startSdks and
 * stopSdks mirror each other, posting bus messages and then calling each SDK's start or stop hook
 * in the same order.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.miterix.fyber.display.MediationSdk;
import com.britelix.inmobi.common.adjust.AdjustSdk;
import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.common.publish.PublishSdk;
import com.britelix.inmobi.common.store.BillingSdk;
import com.britelix.inmobi.sdk.ads.AdConfig2;
import com.britelix.inmobi.sdk.ads.AdState;

import ads2.AdConfigManager;
import ads2.BillingManager;
import ads2.ServerClock;

import app.ads.session.SessionManager;
import app.ads.state.AdStateHolder;
import app.ads.state.ConfigManager;
import app.ads.state.ConsentManager;
import app.analytics.AnalyticsTracker;
import app.events.EventBus;
import app.util3.AppHelper;
import app.util3.DeviceInfo;

import startup.AppInitializer;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SdkFacade {
    private static final SdkFacade instance = new SdkFacade();
    private long startTime = System.currentTimeMillis();
    private int openCount = 0;

    private SdkFacade() {}

    /**
     * Every field key comes from the decoder. Duration is added only when it is positive and below
     * 120000 ms, so callers pass -1 to leave it out; 90000 is kept, while 150000 and 0 are
     * dropped. The debug field is added only when true. Any exception, from JSON building or from
     * either tracker, is printed and swallowed, so logging never breaks the caller.
     */
    private void logEvent(String eventName, long duration, boolean debug) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, ""), eventName);
            // Only durations under two minutes are reported
            if (duration > 0 && duration < 2 * 60 * 1_000) {
                data.put(StringDecoder.decode(new byte[]{}, ""), duration);
            }
            if (debug) {
                data.put(StringDecoder.decode(new byte[]{}, ""), true);
            }
            EventLog.track(StringDecoder.decode(new byte[]{}, ""), data);
            // The event log always receives the full record; the analytics tracker gets only the
            // bare event name, and only when the ad config enables tracking.
            if (AdConfig2.isTrackingEnabled()) {
                AnalyticsTracker.getInstance().logStringEvent(eventName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean isDebugEnabled() {
        return AdState.isDebug();
    }

    /**
     * Runs the app initializer before the billing manager registers its listener and events.
     */
    public void initAdSdk(Application app) {
        AppInitializer.getInstance().init(app);
        BillingManager.getInstance().registerListener();
        BillingManager.getInstance().registerEvents();
    }

    public static SdkFacade getInstance() {
        return instance;
    }

    public boolean isDisabled() {
        return false;
    }

    public void onLaunchFinished() {
    }

    /**
     * Only -1 and 0 are stored, and other values are ignored. The stored value reads as 0 when
     * absent, so passing 0 on a fresh install writes nothing, while -1 is written once and
     * rewritten only after the value changes.
     */
    public void updateLaunchState(int state) {
        if (-1 == state || state == 0) {
            int saved = AppHelper.getInt(
                    AdState.getContext(),
                    StringDecoder.decode(new byte[]{}, ""),
                    0);
            if (saved != state) {
                AppHelper.putInt(
                        AdState.getContext(),
                        StringDecoder.decode(new byte[]{}, ""),
                        state);
            }
        }
    }

    /**
     * Applies the same -1/0 filter and compare-before-write as updateLaunchState, using the
     * preference key the decoder yields here.
     */
    public void updateSessionState(int state) {
        if (-1 == state || state == 0) {
            int saved = AppHelper.getInt(
                    AdState.getContext(),
                    StringDecoder.decode(new byte[]{}, ""),
                    0);
            if (saved != state) {
                AppHelper.putInt(
                        AdState.getContext(),
                        StringDecoder.decode(new byte[]{}, ""),
                        state);
            }
        }
    }

    public void setPreloadIds(List<Integer> ids) {
        AdConfigManager.getInstance().setPreloadIds(ids);
    }

    public void setChannel(String channel) {
        BillingManager.getInstance().setChannel(channel);
    }

    public void setRegion(String region) {
        AdConfigManager.getInstance().setRegion(region);
    }

    public void setAppId(String id) {
        AdConfigManager.getInstance().setAppId(id);
    }

    public void setCustomData(String data) {
        AdConfigManager.getInstance().setCustomData(data);
    }

    public void setLimit(int limit) {
        AdConfigManager.getInstance().setLimit(limit);
    }

    public void refreshAds() {
        SessionManager.getInstance().refresh();
    }

    public void recordEvent(int eventId, String label) {
        AdConfigManager.getInstance().recordEvent(eventId, label);
    }

    public void recordEventWithParams(int eventId, Map<String, String> params) {
        AdConfigManager.getInstance().recordEventWithParams(eventId, params);
    }

    public void flushEvents() {
        AdConfigManager.getInstance().flush();
    }

    /**
     * Puts the label under one decoded key, even when it is null, and adds the extra under a
     * second decoded key only when it is non-empty. It then forwards the map through
     * recordEventWithParams.
     */
    public void recordEventWithLabel(int eventId, String label, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, ""), label);
        if (!TextUtils.isEmpty(extra)) {
            params.put(StringDecoder.decode(new byte[]{}, ""), extra);
        }
        recordEventWithParams(eventId, params);
    }

    public void setSession(String session) {
        AdConfigManager.getInstance().setSession(session);
    }

    public boolean getBoolConfig(String key, boolean defaultValue) {
        return ConfigManager.getInstance().getBoolean(key, defaultValue);
    }

    public String getStringValue(String key, String defaultValue) {
        return ConfigManager.getInstance().getString(key, defaultValue);
    }

    public void reportAdStatus() {
        // Posts bus message 4, carrying device info collected from the ad state's context.
        EventBus.getInstance().post(4, DeviceInfo.collect(AdState.getContext()));
    }

    public String getChannelName() {
        return AdStateHolder.getInstance().getCampaignId();
    }

    public void onGameStart() {
        boolean debug = isDebugEnabled();
        // Passing -1 makes logEvent omit the duration field.
        logEvent(StringDecoder.decode(new byte[]{}, ""), -1L, debug);
    }

    public boolean hasConfigKey(String key) {
        return ConfigManager.getInstance().hasKey(key);
    }

    public String getUserToken() {
        return AdStateHolder.getInstance().getStoredId();
    }

    public void logCheckpoint() {
        // Like onLogin, onResume, onPause and onSessionStart, this reports the ad state's elapsed
        // time. If that time is not positive, or is two minutes or more, only the event name is
        // logged.
        long duration = AdState.getElapsedTime();
        logEvent(StringDecoder.decode(new byte[]{}, ""), duration, isDebugEnabled());
    }

    public void onLogin() {
        long duration = AdState.getElapsedTime();
        logEvent(StringDecoder.decode(new byte[]{}, ""), duration, isDebugEnabled());
    }

    public void onLogout() {}

    public void onResume() {
        long duration = AdState.getElapsedTime();
        logEvent(StringDecoder.decode(new byte[]{}, ""), duration, isDebugEnabled());
    }

    public void onPause() {
        long duration = AdState.getElapsedTime();
        logEvent(StringDecoder.decode(new byte[]{}, ""), duration, isDebugEnabled());
    }

    public void onAppForeground() {
        logEvent(StringDecoder.decode(new byte[]{}, ""), -1L, isDebugEnabled());
    }

    public void onAppBackground() {
        logEvent(StringDecoder.decode(new byte[]{}, ""), -1L, isDebugEnabled());
    }

    public void onSessionStart() {
        // Counts the session start before it is logged.
        openCount++;
        long duration = AdState.getElapsedTime();
        logEvent(StringDecoder.decode(new byte[]{}, ""), duration, isDebugEnabled());
    }

    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {}

    public void initEventLog(Application app) {
        EventLog.init(app, StringDecoder.decode(new byte[]{}, ""));
    }

    public void startEventLog(Context context) {
        // A session that is already active is restarted before the event log starts; an inactive
        // session is left alone.
        if (SessionManager.getInstance().isActive()) {
            SessionManager.getInstance().restart();
        }
        EventLog.start(context);
    }

    public void showPrompt(Activity activity, String subscriptionId, String consumableId) {
        BillingManager.getInstance().startPurchase(activity, subscriptionId, consumableId);
    }

    public void initBilling(Activity activity) {
        BillingSdk.init(activity);
    }

    public void showAlert(String message, boolean forceUpdate, String packageName, String uri) {
        DialogHelper.getInstance().showDialog(message, forceUpdate, packageName, uri);
    }

    public void showMessage(String title, String message) {
        // Passes title and message as the subscription and consumable ids of showPrompt, so this
        // starts a purchase flow on the activity held by the ad state. showToast reaches the same
        // path with an empty second id.
        showPrompt(AdState.getActivity(), title, message);
    }

    public void startSdks(Activity activity) {
        // Posts bus messages 7 and 8 before the SDK start hooks run, and restores the billing
        // cache before billing resumes.
        EventBus.getInstance().post(7, null);
        EventBus.getInstance().post(8, null);
        PublishSdk.onStart(activity);
        AdjustSdk.onResume();
        MediationSdk.onStart(activity);
        BillingManager.getInstance().restoreCache(activity);
        BillingSdk.onResume(activity);
    }

    public void stopSdks(Activity activity) {
        // Queued recorded events are flushed before bus message 6 and the SDK stop hooks. The
        // billing cache is persisted before billing pauses, matching the restore in startSdks.
        flushEvents();
        EventBus.getInstance().post(6, null);
        PublishSdk.onStop(activity);
        AdjustSdk.onPause();
        MediationSdk.onStop(activity);
        BillingManager.getInstance().persistCache(activity);
        BillingSdk.onPause(activity);
    }

    public float getFloatValue(String key, float defaultValue) {
        return ConfigManager.getInstance().getFloat(key, defaultValue);
    }

    public void onStop() {
        logEvent(StringDecoder.decode(new byte[]{}, ""), -1L, isDebugEnabled());
    }

    public boolean isEnabled() {
        // Enabled status is the consent grant, while isDisabled above always returns false
        // whatever the consent state.
        return ConsentManager.getInstance().isConsentGranted();
    }

    public void clearCache() {
        ConsentManager.getInstance().clear();
    }

    public String getStringConfig() {
        // DialogHelper.handleAction passes this key to AppHelper.openAppPage whenever it opens an
        // app page.
        return ConsentManager.getInstance().getSdkKey();
    }

    public void showToast(String message) {
        showMessage(message, "");
    }

    public float getScore() {
        return ConfigManager.getInstance().getScore();
    }

    public float getTimeScale() {
        // The time scale comes from the consent manager's weight, not from the config manager that
        // getScore uses.
        return ConsentManager.getInstance().getWeight();
    }

    public long getServerTime() {
        return ServerClock.getInstance().getTime();
    }

    public boolean isReady() {
        return BillingManager.getInstance().isReady();
    }
}
