/*
 * Defines the receiver of ad lists, tracking events and user values. SdkSessionManager both
 * implements it and wraps another instance of it, and BaseSdkDelegate implements it by routing
 * every call to one report method. A boolean result tells the caller whether the value was
 * accepted.
 */
package app.ads.display;

import com.britelix.inmobi.sdk.ads.AdItem;
import com.britelix.inmobi.sdk.ads.NativeAdItem;
import com.britelix.inmobi.sdk.ads.TemplateAdItem;

import java.util.List;

/**
 * Only the boolean methods can signal refusal; the void ones give the caller no feedback, so
 * SdkSessionManager never stores their arguments.
 */
public interface SdkDelegate {
    void logDebug(String message);
    void logWarning(String message);
    void logError(String message);
    boolean saveErrorMessage(String errorMessage);
    boolean setSessionToken(String sessionToken);
    boolean isSdkReady(String eventTag);
    boolean isTrackingEnabled(String eventTag);
    void flushEvents();
    boolean setPublisherId(String publisherId);
    boolean setAppKey(String key);
    boolean saveUserAgent(String userAgent);
    void removeKey(String key);
    boolean saveLanguage(String language);
    boolean setConsentGiven(boolean consentGiven);
    boolean setTemplateAds(List<TemplateAdItem> templateAds);
    boolean setNativeAds(List<NativeAdItem> nativeAds);
    void setSdkVersion(String version);
    void setAppId(String appId);
    boolean setInterstitialAds(List<AdItem> ads);
    boolean setRewardedAds(List<AdItem> rewardedAds);
    boolean saveCountry(String country);
    boolean checkPermission(String permission);
    void trackEvent(String eventToken);
    void trackInstall(String value);
    boolean trackClick(String clickUrl);
    void trackView(String url);
    boolean checkCampaign(String id);
    boolean saveAdvertisingId(String advertisingId);
    boolean saveSegment(String segment);
    boolean saveUserId(String userId);
    boolean checkConnection(String key);
    void resetState(String key);
    boolean saveGender(String gender);
}
