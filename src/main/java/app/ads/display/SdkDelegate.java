package app.ads.display;

import com.britelix.inmobi.sdk.ads.AdItem;
import com.britelix.inmobi.sdk.ads.NativeAdItem;
import com.britelix.inmobi.sdk.ads.TemplateAdItem;

import java.util.List;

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
    boolean saveUserAgent(String key);
    void removeKey(String key);
    boolean saveLanguage(String key);
    boolean setConsentGiven(boolean consentGiven);
    boolean setTemplateAds(List<TemplateAdItem> templateAds);
    boolean setNativeAds(List<NativeAdItem> nativeAds);
    void setSdkVersion(String version);
    void setAppId(String appId);
    boolean setInterstitialAds(List<AdItem> ads);
    boolean setRewardedAds(List<AdItem> rewardedAds);
    boolean saveCountry(String key);
    boolean checkPermission(String key);
    void trackEvent(String key);
    void trackInstall(String key);
    boolean trackClick(String key);
    void trackView(String key);
    boolean checkCampaign(String key);
    boolean saveAdvertisingId(String key);
    boolean saveSegment(String key);
    boolean saveUserId(String key);
    boolean checkConnection(String key);
    void resetState(String key);
    boolean saveGender(String key);
}
