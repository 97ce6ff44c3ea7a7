/*
 * Implements SdkDelegate by writing each callback to the error log under one tag and doing nothing
 * else. No argument is stored. Every boolean method returns false, which tells the caller that
 * nothing was saved, set, checked or tracked. Every method except isTrackingEnabled writes a log
 * entry. Some methods append their argument to the logged text and the rest drop it, so the log
 * shows values only for warnings, errors, app key, session token, consent, events, installs,
 * clicks and views.
 */
package app.ads.display;

import android.util.Log;

import com.britelix.inmobi.sdk.ads.TemplateAdItem;
import com.britelix.inmobi.sdk.ads.AdItem;
import com.britelix.inmobi.sdk.ads.NativeAdItem;

import java.util.List;

import strings.StringObf;

public class LogAdListener implements SdkDelegate {

    /**
     * All Log.e calls below share this tag, so this listener's output can be filtered under one
     * tag.
     */
    private static String TAG = StringObf.decode(new byte[]{}, "");

    @Override
    public void logDebug(String message) {
        // Unlike logWarning and logError, the message argument is not appended, so debug text
        // never reaches the log.
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
    }

    @Override
    public void logWarning(String message) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + message);
    }

    @Override
    public void logError(String message) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + message);
    }

    /**
     * Returning false reports that the error message was not saved, since it is neither stored nor
     * logged.
     */
    @Override
    public boolean saveErrorMessage(String message) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    /**
     * Any caller that gates on this result will always see the check fail, whatever key is passed.
     */
    @Override
    public boolean checkConnection(String key) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean checkPermission(String permission) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public void resetState(String key) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
    }

    /**
     * The save methods from here through saveUserAgent all follow the same pattern: they log a
     * fixed entry, ignore the value and return false.
     */
    @Override
    public boolean saveCountry(String country) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveLanguage(String language) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveGender(String gender) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveUserId(String userId) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveSegment(String segment) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveAdvertisingId(String advertisingId) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveUserAgent(String userAgent) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public void removeKey(String key) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
    }

    @Override
    public boolean checkCampaign(String id) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean setAppKey(String key) {
        // The key is appended as plain text to the logged entry.
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + key);
        return false;
    }

    @Override
    public void setAppId(String appId) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
    }

    @Override
    public boolean setPublisherId(String publisherId) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public void setSdkVersion(String version) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
    }

    @Override
    public boolean setSessionToken(String token) {
        // The token text is appended to the log entry just as it was received.
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + token);
        return false;
    }


    @Override
    public boolean setConsentGiven(boolean consent) {
        // String concatenation writes the boolean as "true" or "false".
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + consent);
        return false;
    }


    @Override
    public boolean setTemplateAds(List<TemplateAdItem> list) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean setNativeAds(List<NativeAdItem> list) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;

    }

    @Override
    public boolean setInterstitialAds(List<AdItem> list) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;

    }

    @Override
    public boolean setRewardedAds(List<AdItem> list) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    /**
     * This is the only method that returns without logging anything.
     */
    @Override
    public boolean isTrackingEnabled(String eventTag) {
        return false;
    }

    @Override
    public boolean isSdkReady(String eventTag) {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public void flushEvents() {
        Log.e(TAG, StringObf.decode(new byte[]{}, ""));
    }

    /**
     * The event token is appended to the logged text.
     */
    @Override
    public void trackEvent(String eventToken) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + eventToken);
    }

    @Override
    public void trackInstall(String value) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + value);
    }

    /**
     * The URL is logged, but false is returned because no click is recorded.
     */
    @Override
    public boolean trackClick(String clickUrl) {
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + clickUrl);
        return false;
    }

    @Override
    public void trackView(String url) {
        // The view URL is logged and nothing else is done with it.
        Log.e(TAG, StringObf.decode(new byte[]{}, "") + url);
    }
}
