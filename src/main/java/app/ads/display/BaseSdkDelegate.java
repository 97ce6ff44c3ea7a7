/*
 * Turns every SdkDelegate call into a single key/value report. Each method pairs a key from
 * StringDecoder with a text form of its argument and passes both to the abstract report method
 * that subclasses supply. Boolean methods return whatever report returns, so one subclass decision
 * settles acceptance for all of them, while void methods drop that result. List arguments are
 * first turned into JSON by the AdManager singleton.
 */
package app.ads.display;

import codec.StringDecoder;
import com.britelix.inmobi.sdk.ads.AdItem;
import com.britelix.inmobi.sdk.ads.AdManager;
import com.britelix.inmobi.sdk.ads.NativeAdItem;
import com.britelix.inmobi.sdk.ads.TemplateAdItem;

import java.util.List;

/**
 * A subclass only has to implement report; every interface method here reduces to one report call.
 */
public abstract class BaseSdkDelegate implements SdkDelegate {

    @Override
    public void logDebug(String message) {
        // Appending to an empty string turns a null message into the text "null" instead of
        // passing null on, unlike logWarning and logError, which pass the message unchanged.
        report(StringDecoder.decode(new byte[]{}, ""), "" + message);
    }

    @Override
    public void logWarning(String message) {
        report(StringDecoder.decode(new byte[]{}, ""), message);
    }

    @Override
    public void logError(String message) {
        report(StringDecoder.decode(new byte[]{}, ""), message);
    }

    @Override
    public boolean saveErrorMessage(String message) {
        // Because the result comes straight from report, SdkSessionManager treats false here as a
        // refusal and keeps the message pending.
        return report(StringDecoder.decode(new byte[]{}, ""), message);
    }

    @Override
    public boolean setSessionToken(String token) {
        return report(StringDecoder.decode(new byte[]{}, ""), token);
    }

    @Override
    public boolean isSdkReady(String eventTag) {
        return report(StringDecoder.decode(new byte[]{}, ""), eventTag);
    }

    @Override
    public boolean isTrackingEnabled(String eventTag) {
        return report(StringDecoder.decode(new byte[]{}, ""), eventTag);
    }

    @Override
    public void flushEvents() {
        // There is no argument, so both the key and the value come from StringDecoder.
        report(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean setPublisherId(String publisherId) {
        return report(StringDecoder.decode(new byte[]{}, ""), publisherId);
    }

    @Override
    public boolean setAppKey(String key) {
        return report(StringDecoder.decode(new byte[]{}, ""), key);
    }

    @Override
    public boolean saveUserAgent(String userAgent) {
        return report(StringDecoder.decode(new byte[]{}, ""), userAgent);
    }

    @Override
    public void removeKey(String key) {
        // The key parameter is not forwarded; the reported value is the literal empty string, as
        // in resetState.
        report(StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public boolean saveLanguage(String language) {
        return report(StringDecoder.decode(new byte[]{}, ""), language);
    }

    @Override
    public boolean setConsentGiven(boolean consent) {
        // The boolean becomes text by concatenation; for example, consent true is reported as the
        // value "true".
        return report(StringDecoder.decode(new byte[]{}, ""), "" + consent);
    }

    @Override
    public boolean setTemplateAds(List<TemplateAdItem> list) {
        // The list reaches report only as JSON text made by AdManager; the native, interstitial
        // and rewarded list methods follow the same path.
        return report(StringDecoder.decode(new byte[]{}, ""), AdManager.getInstance().toJson(list));
    }

    @Override
    public boolean setNativeAds(List<NativeAdItem> list) {
        return report(StringDecoder.decode(new byte[]{}, ""), AdManager.getInstance().toJson(list));
    }

    @Override
    public void setSdkVersion(String version) {
        report(StringDecoder.decode(new byte[]{}, ""), version);
    }

    @Override
    public void setAppId(String appId) {
        report(StringDecoder.decode(new byte[]{}, ""), appId);
    }

    @Override
    public boolean setInterstitialAds(List<AdItem> list) {
        return report(StringDecoder.decode(new byte[]{}, ""), AdManager.getInstance().toJson(list));
    }

    @Override
    public boolean setRewardedAds(List<AdItem> list) {
        return report(StringDecoder.decode(new byte[]{}, ""), AdManager.getInstance().toJson(list));
    }

    @Override
    public boolean saveCountry(String country) {
        return report(StringDecoder.decode(new byte[]{}, ""), country);
    }

    @Override
    public boolean checkPermission(String permission) {
        return report(StringDecoder.decode(new byte[]{}, ""), permission);
    }

    @Override
    public void trackEvent(String eventToken) {
        report(StringDecoder.decode(new byte[]{}, ""), eventToken);
    }

    @Override
    public void trackInstall(String value) {
        report(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean trackClick(String clickUrl) {
        return report(StringDecoder.decode(new byte[]{}, ""), clickUrl);
    }

    @Override
    public void trackView(String url) {
        report(StringDecoder.decode(new byte[]{}, ""), url);
    }

    @Override
    public boolean checkCampaign(String id) {
        return report(StringDecoder.decode(new byte[]{}, ""), id);
    }

    @Override
    public boolean saveAdvertisingId(String advertisingId) {
        return report(StringDecoder.decode(new byte[]{}, ""), advertisingId);
    }

    @Override
    public boolean saveSegment(String segment) {
        return report(StringDecoder.decode(new byte[]{}, ""), segment);
    }

    @Override
    public boolean saveUserId(String userId) {
        return report(StringDecoder.decode(new byte[]{}, ""), userId);
    }

    @Override
    public boolean checkConnection(String key) {
        return report(StringDecoder.decode(new byte[]{}, ""), key);
    }

    @Override
    public void resetState(String key) {
        // As in removeKey, the argument is not passed; only the empty literal is reported.
        report(StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public boolean saveGender(String gender) {
        return report(StringDecoder.decode(new byte[]{}, ""), gender);
    }

    /**
     * This is the sink for every call above: key names the call and value carries its argument as
     * text. The boolean returned becomes the result of each boolean method, so returning false
     * makes SdkSessionManager store that value for a later replay.
     */
    protected abstract boolean report(String key, String value);
}
