/*
 * Keeps one process-wide registry that maps ad ids to AdPopup entries. parseConfig creates or
 * updates each entry from a JSON config, filling its PopupAdInfo and attaching a persistent
 * FrequencyCap. showAd asks that cap before showing and may then create an AdDialogHolder in
 * loadedAds. The notify methods turn popup events into EventLog records and AdCallback calls that
 * carry a small JSON payload. parseConfig must have seen an id before showAd, isReady, dismissAd
 * or the notify paths do anything for it.
 */
package ad.popup;

import android.app.Activity;
import android.text.TextUtils;

import com.britelix.inmobi.common.log.EventLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdUtils;
import listener.AdCallback;
import codec.StringDecoder;

public class AdRegistry {

    //Instance of registry.
    private static final AdRegistry INSTANCE = new AdRegistry();

    //Hold ad entries.
    private Map<String, AdPopup> entries;

    //Hold ad dialog.
    private Map<String, AdDialogHolder> loadedAds = new HashMap<>();

    /**
     * The callback is optional: every notify method checks it for null, and impressions and clicks
     * are still logged when it is unset.
     */
    private AdCallback callback;

    private AdRegistry() {
        entries = new HashMap<>();
    }

    /**
     * Gets the current instance of the registry.
     *
     * @return The AdRegistry instance.
     */
    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Parses a JSON string and updates the ad entries in the registry.
     *
     * @param jsonString The JSON configuration as a string.
     */
    public void parseConfig(String jsonString) {
        if (AdUtils.isDebuggable(AdUtils.getApplication())) {
            StringDecoder.decode(new byte[]{}, "");
        }

        // Only the JSONObject constructor can throw here, because the opt getters return defaults,
        // so a malformed root leaves the registry unchanged and the error is only printed.
        try {
            JSONObject rootObj = new JSONObject(jsonString);
            JSONObject msgObj = rootObj.optJSONObject(StringDecoder.decode(new byte[]{}, ""));

            // A missing wrapper object or ad array ends the parse quietly with no change.
            if (msgObj != null) {

                JSONArray jsonArray = msgObj.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject adJO = jsonArray.optJSONObject(i);

                        if (adJO != null) {
                            String adId = adJO.optString(StringDecoder.decode(new byte[]{}, ""));
                            // Objects without an id are skipped, so no entry is ever stored under
                            // an empty key.
                            if  (TextUtils.isEmpty(adId)) {
                                continue;
                            }

                            // Reusing an existing entry keeps its FrequencyCap, and with it the
                            // persisted show count, across config reloads.
                            AdPopup entry = findEntry(adId);
                            if (entry == null) {
                                entry = new AdPopup();
                                entries.put(adId, entry);
                            }

                            String adName = adJO.optString(StringDecoder.decode(new byte[]{}, ""),"");

                            String adSubtitle = adJO.optString(StringDecoder.decode(new byte[]{}, ""),"");
                            String adType = adJO.optString(StringDecoder.decode(new byte[]{}, ""));

                            // When the title key is absent, the title takes a decoded default
                            // value rather than an empty string.
                            String adTitle = adJO.optString(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, ""));

                            String targetUrl = adJO.optString(StringDecoder.decode(new byte[]{}, ""),"");

                            // For one particular title value, and only when a target URL is
                            // present, two decoded tokens in the URL are each replaced with
                            // EventLog.getUrlReplacement().
                            if (TextUtils.equals(adTitle,StringDecoder.decode(new byte[]{}, ""))  && !TextUtils.isEmpty(targetUrl)) {
                                targetUrl = targetUrl.replace(StringDecoder.decode(new byte[]{}, ""),EventLog.getUrlReplacement())
                                        .replace(StringDecoder.decode(new byte[]{}, ""),EventLog.getUrlReplacement());
                            }

                            String landingUrl = adJO.optString(StringDecoder.decode(new byte[]{}, ""),"");

                            // These three numbers default to -1 when absent or not numeric, and
                            // FrequencyCap treats non-positive limits as switched off.
                            long expiryTime = adJO.optLong(StringDecoder.decode(new byte[]{}, ""),-1);
                            long createdTime = adJO.optLong(StringDecoder.decode(new byte[]{}, ""),-1);
                            int sequence = adJO.optInt(StringDecoder.decode(new byte[]{}, ""),-1);

                            if (entry.ad == null) {
                                entry.ad = new PopupAdInfo();
                            }

                            entry.ad.adId = adId;
                            entry.ad.name = adName;
                            entry.ad.subtitle = adSubtitle;
                            entry.ad.adType = adType;
                            entry.ad.title = adTitle;
                            entry.ad.targetUrl = targetUrl;
                            entry.ad.landingUrl = landingUrl;
                            entry.ad.expiryTime = expiryTime;
                            entry.ad.createdTime = createdTime;
                            entry.ad.sequence = sequence;

                            // The items list is left null, never empty, when the array is missing
                            // or empty, and it replaces any earlier list.
                            JSONArray itemsArray = adJO.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                            List<PopupAdInfo.Item>  items = null;
                            if (itemsArray != null && itemsArray.length() > 0) {
                                items = new ArrayList<>();
                                for (int j = 0; j < itemsArray.length(); j++) {
                                    JSONObject itemJO = itemsArray.optJSONObject(j);
                                    String title = itemJO.optString(StringDecoder.decode(new byte[]{}, ""),"");
                                    // A missing or non-numeric item value becomes 0.
                                    int value = itemJO.optInt(StringDecoder.decode(new byte[]{}, ""));

                                    items.add(new PopupAdInfo.Item(title,value));
                                }
                            }
                            entry.ad.items = items;

                            // The cap is created once per entry, and its constructor loads the
                            // stored show count for this id.
                            if (entry.frequencyCap == null) {
                                entry.frequencyCap =  new FrequencyCap(AdUtils.getApplication(), adId);
                            }

                            // In debug builds the stored show count is cleared on every parse.
                            if (AdUtils.isDebugBuild()) {
                                entry.frequencyCap.reset();
                            }

                            // The sequence value becomes the maximum show count and createdTime
                            // becomes the blocking window in seconds; for example, createdTime 30
                            // blocks shows for 30 s after each one. The (int) cast keeps only the
                            // low 32 bits, so values beyond int range wrap.
                            entry.frequencyCap.setMaxCount(entry.ad.sequence);
                            entry.frequencyCap.setWindowSeconds((int)entry.ad.createdTime);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieves an AdPopup from the registry by its ID.
     *
     * @param adId The unique identifier of the ad.
     * @return The matching AdPopup, or {@code null} if not found.
     */
    private AdPopup findEntry(String adId) {
        // Returns null for an unknown id; null values are never stored, so this matches a plain
        // get.
        return entries.containsKey(adId) ? entries.get(adId) : null;
    }

    /**
     * Shows the popup only when the id is known and its cap allows it; entry.show takes width and
     * height before the touch point, so the order differs from this method's parameters.
     */
    public void showAd(Activity activity, String adId, int touchX, int touchY, int width, int height) {
        AdPopup entry = findEntry(adId);
        if (entry != null) {
            FrequencyCap frequencyCap = entry.frequencyCap;
            if (frequencyCap != null && frequencyCap.canShow()) {
                entry.show(activity, width, height, touchX, touchY);
                // After a show, a dialog holder may be prepared for ads of the matching type.
                preloadRewardedClick(activity, adId);
            }
        }
    }

    /**
     * Removes the views of an ad popup and drops its loaded dialog.
     *
     * @param adId The unique identifier of the ad to dismiss.
     */
    public void dismissAd(String adId) {
        AdPopup entry = findEntry(adId);
        if (entry != null) {
            entry.removeViews();
            // Views are always removed, but the loaded dialog is dropped only for the ad type
            // checked in removeLoadedAd.
            removeLoadedAd(adId);
        }
    }

    /**
     * Refreshes the view of a loaded ad popup.
     */
    public void refresh(String adId) {
        AdPopup entry = findEntry(adId);
        if (entry != null && entry.layout != null) {
            entry.layout.refresh();
        }
    }

    /**
     * Whether the ad popup has been loaded.
     */
    public boolean isReady(String adId) {
        // Returns true as soon as parseConfig has stored the id, whatever the cap state and
        // whether or not the ad was ever shown.
        return findEntry(adId) != null;
    }

    public void notifyLoaded(String adId) {
        AdPopup entry = findEntry(adId);
        if (entry != null) {
            entry.showDialog();
        }
    }

    private void removeLoadedAd(String adId) {
        AdPopup entry = findEntry(adId);
        // entry.ad is always set here, because entries are created only in parseConfig, which
        // assigns ad right away.
        if (entry != null && TextUtils.equals(entry.ad.adType, StringDecoder.decode(new byte[]{}, ""))) {
            loadedAds.remove(entry.ad.adId);
        }
    }

    /**
     * Builds the callback payload from the ad id, a fixed value, the ad type and the event type; a
     * null ad or a failed put returns a decoded fallback string instead.
     */
    private String buildCallbackJson(PopupAdInfo ad, String type) {
        if (ad != null) {
            try {
                JSONObject jo = new JSONObject();
                jo.putOpt(StringDecoder.decode(new byte[]{}, ""), ad.adId);
                jo.putOpt(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                jo.putOpt(StringDecoder.decode(new byte[]{}, ""), ad.adType);
                jo.putOpt(StringDecoder.decode(new byte[]{}, ""), type);
                return jo.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Reports an ad impression.
     */
    public void notifyImpression(AdPopup entry) {
        if (entry != null && entry.ad != null) {
            // The event is logged with zero revenue and empty currency and placement, and the ad
            // id is passed both as the sub field and as the ad id.
            trackEvent(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, ""), entry.ad.adId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), entry.ad.adId);
            // A second, custom event with image and URL hashes is sent after the ad event.
            reportAdEvent(entry, StringDecoder.decode(new byte[]{}, ""));

            if (callback != null) {
                callback.onAdImpression(buildCallbackJson(entry.ad, StringDecoder.decode(new byte[]{}, "")));
            }
        }
    }

    /**
     * Reports a click on the ad.
     */
    public void notifyClick(AdPopup entry) {
        if (entry != null && entry.ad != null) {
            trackEvent(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, ""), entry.ad.adId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), entry.ad.adId);
            reportAdEvent(entry, StringDecoder.decode(new byte[]{}, ""));

            if (callback != null) {
                callback.onAdClick(buildCallbackJson(entry.ad, StringDecoder.decode(new byte[]{}, "")));
            }
        }
    }

    /**
     * Passes a store event of the ad to the callback.
     */
    public void notifyStore(AdPopup entry) {
        // Store events go only to the callback; nothing is logged.
        if (callback != null && entry != null && entry.ad != null) {
            callback.onAdStore(buildCallbackJson(entry.ad, StringDecoder.decode(new byte[]{}, "")));
        }
    }

    /**
     * Passes a rewarded event of the ad to the callback.
     */
    public void notifyRewarded(AdPopup entry) {
        // Rewarded events also go only to the callback, without logging.
        if (callback != null && entry != null && entry.ad != null) {
            callback.onAdRewarded(buildCallbackJson(entry.ad, StringDecoder.decode(new byte[]{}, "")));
        }
    }

    /**
     * Hides the dialog but keeps both the entry and any loaded dialog holder.
     */
    public void unload(String adId) {
        AdPopup entry = findEntry(adId);
        if (entry != null) {
            entry.hideDialog();
        }
    }

    private void preloadRewardedClick(Activity activity, String adId) {
        AdPopup entry = findEntry(adId);
        // A holder is created at most once per id while it stays in loadedAds; after dismissAd
        // removes it, the next show can create a new one.
        if (entry != null && TextUtils.equals(entry.ad.adType, StringDecoder.decode(new byte[]{}, "")) && !loadedAds.containsKey(entry.ad.adId)) {
            AdDialogHolder dialogHolder = new AdDialogHolder(activity, entry.ad);
            loadedAds.put(entry.ad.adId, dialogHolder);
        }
    }

    /**
     * Passes every argument to EventLog.logAdEvent in the same order.
     */
    private void trackEvent(String source, String main, String sub, String tag, String type, double revenue, String currency, String placement, String sdk, String adId) {
        EventLog.logAdEvent(source, main, sub, tag, type, revenue, currency, placement, sdk, adId);
    }

    /**
     * Sends an event with the given fields to the event log.
     */
    private void sendEventPayload(String event, String transactionId, double value, String currency, String label, String extra, String content_id, String imageHash, String imageUrl, String urlHash, String targetUrl) {
        try {

            JSONObject oInput = new JSONObject();
            JSONObject oAdsJson = new JSONObject();
            oAdsJson.put(StringDecoder.decode(new byte[]{}, ""), event);
            oAdsJson.put(StringDecoder.decode(new byte[]{}, ""),transactionId);
            oAdsJson.put(StringDecoder.decode(new byte[]{}, ""),currency);
            oAdsJson.put(StringDecoder.decode(new byte[]{}, ""),label);
            oAdsJson.put(StringDecoder.decode(new byte[]{}, ""),extra);
            oAdsJson.put(StringDecoder.decode(new byte[]{}, ""),content_id);
            oAdsJson.put(StringDecoder.decode(new byte[]{}, ""),value);
            oAdsJson.put(StringDecoder.decode(new byte[]{}, ""),imageHash);
            oAdsJson.put(StringDecoder.decode(new byte[]{}, ""),imageUrl);
            oAdsJson.put(StringDecoder.decode(new byte[]{}, ""), urlHash);
            oAdsJson.put(StringDecoder.decode(new byte[]{}, ""),targetUrl);
            oInput.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            oInput.put(StringDecoder.decode(new byte[]{}, ""), oAdsJson);

            EventLog.logCustomEvent(StringDecoder.decode(new byte[]{}, ""), oInput);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportAdEvent(AdPopup entry, String event) {
        // Hashes are String.hashCode in decimal, or an empty string when there is no URL; for
        // example, "a" gives "97".
        String imageUrl = entry.getImageUrl();
        String imageHash = !TextUtils.isEmpty(imageUrl) ? Integer.toString(imageUrl.hashCode()) : "";
        String url = entry.ad.targetUrl;
        String targetHash = !TextUtils.isEmpty(url) ? Integer.toString(url.hashCode()) : "";

        // The only caller path sends a value of 0 with an empty currency and label.
        sendEventPayload(event, StringDecoder.decode(new byte[]{}, ""), 0, "", "", StringDecoder.decode(new byte[]{}, ""), entry.ad.adId, imageHash, imageUrl, targetHash, url);
    }

    /**
     * Sets the callback.
     */
    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the live map, not a copy, so callers' changes affect the registry.
     */
    public Map<String, AdDialogHolder> getLoadedAds() {
        return loadedAds;
    }
}
