/*
 * Wraps the Adjust attribution SDK: init configures and starts it, saves attribution details to
 * SharedPrefs and reports them through EventLog, and the track methods map caller-side event names
 * to Adjust event tokens. State is shared through AdjustStore (the Application and the extras map)
 * and through SharedPrefs keys, so init must run before any method that calls
 * AdjustStore.getApplication(), such as getChannel, getStoredNetwork or the track methods. The
 * attribution callback installed by init writes network values that getStoredNetwork and later
 * init calls read back, and getChannel caches the first answer it derives from a network. The
 * blocked network and country sets are static and are filled the first time a check needs them.
 */
package com.britelix.inmobi.common.adjust;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.britelix.inmobi.common.log.EventLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import strings.StringDecoder;

public class AdjustSdk {

    private static final String tag = StringDecoder.decode(new byte[]{}, "");
    /**
     * Optional caller hook, invoked from init's attribution callback after network values are
     * persisted; null means no hook.
     */
    private static OnAttributionChangedListener attributionListener = null;
    // Both sets are filled lazily on first use
    private static final Set<String> blockedNetworks = new HashSet<>();
    /**
     * Both sets are looked up with lowercased input, so only entries stored in lowercase can ever
     * match.
     */
    private static final Set<String> blockedCountries = new HashSet<>();

    /**
     * Replaces any earlier listener; exceptions it throws are caught and printed inside init's
     * callback, so they never reach Adjust.
     */
    public static void setAttributionListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }

    /**
     * A null argument is stored as an empty map, so every later name lookup in the track methods
     * fails and they return false without tracking anything.
     */
    public static void setExtraParams(Map<String,String> params) {
        AdjustStore.setExtras(params == null ? new HashMap<String,String>() : params);
    }

    /**
     * Reads a preference string under a decoded key, passing an empty default.
     */
    public static String getStoredCampaign() {
        return SharedPrefs.getString2(AdjustStore.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * init checks this value first: a non-empty result becomes a user property directly, and
     * Adjust's current attribution is not consulted.
     */
    public static String getStoredNetwork() {
        return SharedPrefs.getString2(AdjustStore.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * Snapshot of the current Adjust attribution as a JSON string, each field under its own
     * decoded key; costAmount goes through putJsonObject because it is numeric rather than text.
     */
    public static String getAttributionJson() {
        try {
            AdjustAttribution attribution = Adjust.getAttribution();
            if(attribution != null) {
                JSONObject json = new JSONObject();
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.trackerToken);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.trackerName);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.network);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.campaign);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.adgroup);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.creative);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.clickLabel);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.adid);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.costType);
                SharedPrefs.putJsonObject(json, StringDecoder.decode(new byte[]{}, ""), attribution.costAmount);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.costCurrency);
                SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.fbInstallReferrer);
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty string both when Adjust has no attribution yet and when building fails, so callers
        // must treat empty as unavailable rather than parse it.
        return "";
    }

    // Derives the install channel from the attribution's creative or network and caches it
    public static String getChannel() {
        // A cached value short-circuits everything below, so once a channel is stored later
        // attribution changes never alter the result.
        String channel = SharedPrefs.getString2(AdjustStore.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
        if(!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // Candidates are tested in array order against the lowercased creative and the first
        // contained one wins, so when a creative contains two candidates the lower index is
        // returned; an entry with uppercase letters can never match.
        String[] channels = {StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")};
        // Any exception from Adjust or SharedPrefs is swallowed, and the method returns whatever
        // channel holds at that point.
        try {
            AdjustAttribution attribution = Adjust.getAttribution();
            if(attribution != null) {
                String creative = attribution.creative;
                if(!TextUtils.isEmpty(creative)) {
                    String lowerCreative = creative.toLowerCase();
                    for(int i = 0; i < channels.length; i++) {
                        if(lowerCreative.contains(channels[i])) {
                            channel = channels[i];
                            SharedPrefs.setString(AdjustStore.getApplication(), StringDecoder.decode(new byte[]{}, ""), channel);
                            return channel;
                        }
                    }
                }
                // Reached only when the creative is empty or matched no candidate; the network
                // picks one of two decoded labels depending on whether its lowercased form
                // contains any of three decoded substrings.
                String network = attribution.network;
                if(!TextUtils.isEmpty(network)) {
                    String lowerNetwork = network.toLowerCase();
                    if(!lowerNetwork.contains(StringDecoder.decode(new byte[]{}, ""))
                            && !lowerNetwork.contains(StringDecoder.decode(new byte[]{}, ""))
                            && !lowerNetwork.contains(StringDecoder.decode(new byte[]{}, ""))) {
                        channel = StringDecoder.decode(new byte[]{}, "");
                    } else {
                        channel = StringDecoder.decode(new byte[]{}, "");
                    }
                    // Only the network-derived label is persisted; the labels for a missing
                    // network or a missing attribution are returned uncached, so a later call can
                    // still compute a real channel once attribution arrives.
                    SharedPrefs.setString(AdjustStore.getApplication(), StringDecoder.decode(new byte[]{}, ""), channel);
                } else {
                    channel = StringDecoder.decode(new byte[]{}, "");
                }
            } else {
                channel = StringDecoder.decode(new byte[]{}, "");
            }
        } catch (Exception e) {}
        return channel;
    }

    /**
     * Forwards activity pause and resume to Adjust, which uses them for session tracking.
     */
    public static void onPause() {
        Adjust.onPause();
    }

    public static void onResume() {
        Adjust.onResume();
    }

    /**
     * Package-private alias used by the attribution callback; the result is identical to
     * isExcludedNetworkOrCountry.
     */
    static boolean isExcludedNetwork(String network) {
        return isExcludedNetworkOrCountry(network);
    }

    // True for an empty network, a blocked network name, or a blocked device locale
    private static boolean isExcludedNetworkOrCountry(String network) {
        // A null or empty network counts as excluded, so callers skip recording it.
        if(TextUtils.isEmpty(network)) return true;
        String name = network.toLowerCase();
        // The set is filled only while empty, and entries are added once per process.
        if(blockedNetworks.isEmpty()) {
            blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
            blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
            blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
            blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
            blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
            blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
            blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
            blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
            blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
            blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
        }
        // Exact match on the whole lowercased name, unlike the substring tests in getChannel.
        if(blockedNetworks.contains(name)) return true;

        if(blockedCountries.isEmpty()) {
            blockedCountries.add(StringDecoder.decode(new byte[]{}, ""));
            blockedCountries.add(StringDecoder.decode(new byte[]{}, ""));
            blockedCountries.add(StringDecoder.decode(new byte[]{}, ""));
            blockedCountries.add(StringDecoder.decode(new byte[]{}, ""));
            blockedCountries.add(StringDecoder.decode(new byte[]{}, ""));
        }

        // The locale test is independent of the network: a network not in blockedNetworks is still
        // excluded when the lowercased device locale is in blockedCountries, and an empty locale
        // never excludes.
        String country = getLocaleCountry(AdjustStore.getApplication());
        return !TextUtils.isEmpty(country) && blockedCountries.contains(country.toLowerCase());
    }

    // Normalizes the device locale and keeps at most its first two parts
    public static String getLocaleCountry(Context context) {

        Configuration config = context.getResources().getConfiguration();
        // Locale.toString yields underscore-separated parts such as language and country, for
        // example en_US, keeping their original case.
        String locale = config.locale.toString();
        if(!TextUtils.isEmpty(locale)) {
            // Replaces one decoded substring with another before splitting; String.split treats
            // its argument as a regular expression.
            locale = locale.replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            String[] arr = locale.split(StringDecoder.decode(new byte[]{}, ""));
            // Only when there are more than two parts are the first two rejoined with a decoded
            // separator; for parts a, b, c the result is a, separator, b, while one or two parts
            // pass through unchanged.
            if(arr.length > 2) {
                locale = arr[0] + StringDecoder.decode(new byte[]{}, "") + arr[1];
            }
        }
        return locale;
    }

    public static void init(Application app, String token) {
        // Start time, captured so the callback can measure how long attribution took to arrive
        // after init.
        final long millis = System.currentTimeMillis();
        // Must come first, because EventLog, SharedPrefs lookups and the callback all obtain the
        // Application through AdjustStore.
        AdjustStore.setApplication(app);

        EventLog.init(app);
        // A null token skips configuring and starting Adjust, but the rest of init still runs and
        // calls Adjust.getAttribution, with exceptions there caught.
        if(token != null) {
            // The OAID is read before Adjust.onCreate, so it is in place when the SDK starts.
            AdjustOaid.readOaid(app);
            boolean debuggable = SharedPrefs.isDebuggable(app);
            // Debuggable builds get one decoded environment value and verbose logging; other
            // builds get the other value and default logging.
            String adjustEnv = debuggable ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "");
            AdjustConfig adjustConfig = new AdjustConfig(app, token, adjustEnv);
            if(debuggable)adjustConfig.setLogLevel(LogLevel.VERBOSE);
            // Runs whenever Adjust reports a changed attribution, possibly many times per install.
            adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    StringDecoder.decode(new byte[]{}, "");
                    String str = StringDecoder.decode(new byte[]{}, "") + attribution.network;
                    try{
                        if(!TextUtils.isEmpty(attribution.network)) {
                            StringDecoder.decode(new byte[]{}, "");
                            str = StringDecoder.decode(new byte[]{}, "") + attribution.network;

                            // The raw network, in original case, is saved on every change,
                            // overwriting the previous value.
                            SharedPrefs.setString(AdjustStore.getApplication(), StringDecoder.decode(new byte[]{}, ""), attribution.network);

                            String network = attribution.network.toLowerCase();

                            // The second key is written only while it is still empty and the
                            // network is not excluded, so the first accepted network sticks and is
                            // also set once as a user property.
                            if(!TextUtils.isEmpty(network) && !isExcludedNetwork(network)
                                    && TextUtils.isEmpty(SharedPrefs.getString2(AdjustStore.getApplication(), StringDecoder.decode(new byte[]{}, ""), ""))) {
                                SharedPrefs.setString(AdjustStore.getApplication(), StringDecoder.decode(new byte[]{}, ""), attribution.network);
                                EventLog.setUserProperty(StringDecoder.decode(new byte[]{}, ""), attribution.network, true);
                            }
                        }

                        // Called after persisting, so the hook can read the new stored values;
                        // being inside the try, its exceptions cannot stop the JSON event below.
                        if(attributionListener != null) {
                            attributionListener.onAttributionChanged(attribution);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Separate try block, so the attribution event is logged even if the block
                    // above threw.
                    try {
                        JSONObject json = new JSONObject();
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.trackerName);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.trackerToken);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.adgroup);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.network);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.campaign);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.clickLabel);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.creative);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.costType);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.adid);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.costCurrency);
                        SharedPrefs.putJsonString(json, StringDecoder.decode(new byte[]{}, ""), attribution.fbInstallReferrer);
                        SharedPrefs.putJsonObject(json, StringDecoder.decode(new byte[]{}, ""), attribution.costAmount);

                        // Milliseconds from init start to this callback; for init at 1000 and a
                        // callback at 4500, 3500 is saved. Each callback overwrites it, and a zero
                        // or negative interval is not stored.
                        long interval = System.currentTimeMillis()-millis;
                        if(interval > 0) {
                            SharedPrefs.setLong(AdjustStore.getApplication(), StringDecoder.decode(new byte[]{}, ""), interval);
                        }

                        // The event wraps the interval and the attribution JSON as a nested
                        // object.
                        JSONObject object = new JSONObject();
                        SharedPrefs.putJsonLong(object, StringDecoder.decode(new byte[]{}, ""), interval);
                        SharedPrefs.putJsonObject(object, StringDecoder.decode(new byte[]{}, ""), json);
                        EventLog.logJsonEvent(StringDecoder.decode(new byte[]{}, ""), object, true);
                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Starts Adjust with the finished config; the listener is set beforehand so no
            // attribution change can arrive without it.
            Adjust.onCreate(adjustConfig);
        }

        StringDecoder.decode(new byte[]{}, "");
        // A stored network takes priority; only when it is empty is Adjust asked directly, and an
        // excluded network is then not recorded.
        String storedNetwork = getStoredNetwork();
        if(!TextUtils.isEmpty(storedNetwork)) {
            EventLog.setUserProperty(StringDecoder.decode(new byte[]{}, ""), storedNetwork, true);
        } else {
            try {
                AdjustAttribution attribution = Adjust.getAttribution();
                // A null attribution becomes an empty network, which the check below skips.
                String network = attribution != null ? attribution.network : "";
                String str = StringDecoder.decode(new byte[]{}, "") + network;

                if(!TextUtils.isEmpty(network) && !isExcludedNetworkOrCountry(network)) {
                    EventLog.setUserProperty(StringDecoder.decode(new byte[]{}, ""), network, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {

            // Re-reports the current attribution together with a duration saved by an earlier
            // callback; before any positive interval has been saved the duration is 0 and nothing
            // is logged, and after that the event repeats on every init.
            AdjustAttribution attribution = Adjust.getAttribution();
            long duration = SharedPrefs.getLong2(AdjustStore.getApplication(), StringDecoder.decode(new byte[]{}, ""), 0l);
            if(attribution != null && !TextUtils.isEmpty(attribution.network) && duration > 0) {
                JSONObject object = new JSONObject();
                SharedPrefs.putJsonString(object, StringDecoder.decode(new byte[]{}, ""), attribution.network);
                SharedPrefs.putJsonString(object, StringDecoder.decode(new byte[]{}, ""), attribution.trackerToken);
                SharedPrefs.putJsonString(object, StringDecoder.decode(new byte[]{}, ""), attribution.trackerName);
                SharedPrefs.putJsonString(object, StringDecoder.decode(new byte[]{}, ""), attribution.adgroup);
                SharedPrefs.putJsonString(object, StringDecoder.decode(new byte[]{}, ""), attribution.clickLabel);
                SharedPrefs.putJsonString(object, StringDecoder.decode(new byte[]{}, ""), attribution.campaign);
                SharedPrefs.putJsonString(object, StringDecoder.decode(new byte[]{}, ""), attribution.creative);
                SharedPrefs.putJsonString(object, StringDecoder.decode(new byte[]{}, ""), attribution.costType);
                SharedPrefs.putJsonString(object, StringDecoder.decode(new byte[]{}, ""), attribution.adid);
                SharedPrefs.putJsonObject(object, StringDecoder.decode(new byte[]{}, ""), attribution.costAmount);
                SharedPrefs.putJsonString(object, StringDecoder.decode(new byte[]{}, ""), attribution.fbInstallReferrer);
                SharedPrefs.putJsonString(object, StringDecoder.decode(new byte[]{}, ""), attribution.costCurrency);

                JSONObject event = new JSONObject();
                SharedPrefs.putJsonObject(event, StringDecoder.decode(new byte[]{}, ""), object);
                SharedPrefs.putJsonLong(event, StringDecoder.decode(new byte[]{}, ""), duration);

                EventLog.logJsonEvent(StringDecoder.decode(new byte[]{}, ""), event, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called only for its side effect of caching the advertising id; the returned value is
        // ignored here.
        fetchAdvertisingId();

        // Two map events are logged at the end of every init call, the second carrying
        // Adjust.getSdkVersion().
        EventLog.logMapEvent(StringDecoder.decode(new byte[]{}, ""), new HashMap<String, Object>() {
            {
                put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }
        });
        EventLog.logMapEvent(StringDecoder.decode(new byte[]{}, ""), new HashMap<String, Object>() {
            {
                put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                put(StringDecoder.decode(new byte[]{}, ""), Adjust.getSdkVersion());
            }
        });
    }

    /**
     * Returns the cached id when one exists; otherwise it starts a background lookup and returns
     * an empty string at once, with the result landing in SharedPrefs for later calls.
     */
    private static String fetchAdvertisingId() {
        String adId = "";
        try {
            String id = SharedPrefs.getString2(AdjustStore.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
            if(!TextUtils.isEmpty(id)) {
                String str = StringDecoder.decode(new byte[]{}, "") + id;
                return id;
            }

            // The lookup runs on a new thread so the caller never waits for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        AdvertisingIdClient.Info info =
                                AdvertisingIdClient.getAdvertisingIdInfo(AdjustStore.getApplication());
                        // A null info leaves the cache empty, so each later call starts another
                        // lookup thread until an id is stored; failures are swallowed.
                        if(info != null) {
                            String id = info.getId();
                            StringDecoder.decode(new byte[]{52,11,91,18,64,85,37,58,115,2,83,19,18,17,97,2,82}, "");
                            String str  =  StringDecoder.decode(new byte[]{}, "") + id;
                            SharedPrefs.setString(AdjustStore.getApplication(), StringDecoder.decode(new byte[]{}, ""), id);
                        }
                    } catch (Exception ex) {
                        StringDecoder.decode(new byte[]{}, "");
                        String s = StringDecoder.decode(new byte[]{}, "") + ex.toString();
                    }
                }
            }).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return adId;
    }

    /**
     * Sends the given token straight to Adjust with no extras lookup; the event name is null and
     * appears only in the debug string.
     */
    public static boolean trackEventRaw(String token, double revenue, String currency, String orderID) {
        return trackAdjustEvent(null, token, revenue, currency, orderID);
    }

    /**
     * The argument is a key into the extras map and its mapped value is the Adjust token; with
     * extras mapping purchase to abc123, a call with purchase tracks abc123, while an unmapped key
     * returns false without tracking.
     */
    public static boolean trackEventTokenWithOrder(String token, double revenue, String currency, String orderID) {
        if(AdjustStore.getExtras().containsKey(token)) {
            return trackAdjustEvent(token, (String) AdjustStore.getExtras().get(token), revenue, currency, orderID);
        }
        String str  =  StringDecoder.decode(new byte[]{}, "") + token;
        return false;
    }

    public static boolean trackEventSimple(String token) {
        // Revenue of -1 fails the revenue check in trackAdjustEvent, so no revenue is attached.
        return trackEventTokenWithOrder(token, -1, null, null);
    }

    public static boolean trackRevenueEvent(String token, double revenue, String currency) {
        return trackEventTokenWithOrder(token, revenue, currency, null);
    }

    /**
     * Same lookup and outcome as trackEventTokenWithOrder.
     */
    public static boolean trackEventToken(String token, double revenue, String currency, String orderID) {
        if(AdjustStore.getExtras().containsKey(token)) {
            return trackAdjustEvent(token, (String) AdjustStore.getExtras().get(token), revenue, currency, orderID);
        }
        String str = StringDecoder.decode(new byte[]{}, "") + token;
        return false;
    }

    public static boolean trackRevenueEventByName(String name, double revenue, String currency) {
        return trackEventToken(name, revenue, currency, null);
    }

    public static boolean trackEvent(String name) {
        // Revenue of -1 and a null currency mean the event is sent without revenue or order id.
        return trackEventToken(name, -1, null, null);
    }

    /**
     * Once it is reached it always returns true, meaning the event was handed to
     * Adjust.trackEvent, not that it was delivered.
     */
    private static boolean trackAdjustEvent(String eventName, String eventToken, double revenue, String currency, String orderID) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        // Revenue is attached only when it is zero or more and a currency is given, so 0 with a
        // currency is still sent as revenue while any negative value is dropped.
        if(revenue >= 0 && !TextUtils.isEmpty(currency)) {
            adjustEvent.setRevenue(revenue, currency);
        }
        // An empty or null order id is left unset on the event.
        if (!TextUtils.isEmpty(orderID)) {
            adjustEvent.setOrderId(orderID);
        }
        Adjust.trackEvent(adjustEvent);

        // The diagnostic string is built only in debuggable builds.
        if(SharedPrefs.isDebuggable(AdjustStore.getApplication())) {
            String str = StringDecoder.decode(new byte[]{}, "") + eventName + StringDecoder.decode(new byte[]{}, "") + eventToken + StringDecoder.decode(new byte[]{}, "") + revenue + StringDecoder.decode(new byte[]{}, "") + currency + StringDecoder.decode(new byte[]{}, "") + orderID;
        }

        return true;
    }

}
