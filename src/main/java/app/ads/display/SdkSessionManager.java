/*
 * A singleton SdkDelegate that hands each call to a replaceable inner delegate and remembers the
 * values that delegate refuses. Until SdkActivityHandler.attach installs a delegate, calls go to a
 * LogAdListener. Most storing setters keep the argument in PendingValues when the delegate returns
 * false. Once an activity is attached, startSession replays those values through the same methods,
 * so a value refused again stays stored. The session token and consent are recorded whatever the
 * result, and the check methods only pass the delegate's answer through.
 */
package app.ads.display;

import android.text.TextUtils;

import app.sdk.SdkFacade;
import codec.StringDecoder;
import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.sdk.ads.AdItem;
import com.britelix.inmobi.sdk.ads.NativeAdItem;
import com.britelix.inmobi.sdk.ads.TemplateAdItem;

import java.util.List;

public class SdkSessionManager implements SdkDelegate {

    private static SdkSessionManager INSTANCE = new SdkSessionManager();
    /**
     * This is the default until setDelegate runs.
     */
    private SdkDelegate delegate = new LogAdListener();
    /**
     * Holds the latest refused value of each kind; a newer refusal overwrites an older one, and a
     * later success does not clear it.
     */
    private final PendingValues pending = new PendingValues();

    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    private SdkSessionManager() {
    }

    public static SdkSessionManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void logDebug(String message) {
        delegate.logDebug(message);
    }

    @Override
    public void logWarning(String message) {
        delegate.logWarning(message);
    }

    @Override
    public void logError(String message) {
        delegate.logError(message);
    }

    @Override
    public boolean saveErrorMessage(String message) {
        // If the delegate refuses, the message is kept for startSession to resend; if it accepts,
        // any earlier stored message stays as it was.
        if (!delegate.saveErrorMessage(message)) {
            pending.errorMessage = message;
            return false;
        }
        return true;
    }

    @Override
    public boolean setSessionToken(String token) {
        // Stored before forwarding, whether or not the delegate accepts; startSession does not
        // replay this field but sends the config string instead.
        pending.sessionToken = token;
        return delegate.setSessionToken(token);
    }

    @Override
    public boolean isSdkReady(String eventTag) {
        // The branch only mirrors the delegate's answer; nothing is stored for checks.
        if (!delegate.isSdkReady(eventTag)) {
            return false;
        }
        return true;
    }

    /**
     * Swapping the delegate replays nothing by itself; startSession does that.
     */
    public void setDelegate(SdkDelegate delegate) {
        this.delegate = delegate;
    }

    public void startSession() {
        // Before attach, or after onDestroy of the attached activity, the session only logs a
        // debug line.
        if (SdkActivityHandler.getInstance().attached) {
            StringDecoder.decode(new byte[]{}, "");
            SdkFacade.getInstance().refreshAds();
            // getInstance returns this same object, so this is a call to its own flushEvents.
            getInstance().flushEvents();
            // Consent comes from SdkFacade.isEnabled on every session and is sent even when it has
            // not changed.
            boolean enabled = SdkFacade.getInstance().isEnabled();
            EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""),
                    enabled ? StringDecoder.decode(new byte[]{85}, "") : StringDecoder.decode(new byte[]{85}, ""), true);
            this.setConsentGiven(enabled);
            // The token is resent only when the config string is non-empty.
            if (!TextUtils.isEmpty(SdkFacade.getInstance().getStringConfig())) {
                this.setSessionToken(SdkFacade.getInstance().getStringConfig());
            }
            // Hand over the values the delegate could not take before
            if (pending.interstitialAds != null) {
                // Replay runs in this order: interstitial, template, user agent, rewarded, native,
                // user id, advertising id, gender, segment, country, language, error message and
                // click URL. Pending fields are never reset to null, so an accepted value is sent
                // again on each later session.
                this.setInterstitialAds(pending.interstitialAds);
            }
            if (pending.templateAds != null) {
                StringDecoder.decode(new byte[]{}, "");
                this.setTemplateAds(pending.templateAds);
            }
            // Only the user agent replay is wrapped in a try, so an exception there is printed and
            // the replay goes on. An exception from any other replay call leaves startSession.
            try {
                if (pending.userAgent != null) {
                    this.saveUserAgent(pending.userAgent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pending.rewardedAds != null) {
                this.setRewardedAds(pending.rewardedAds);
            }
            if (pending.nativeAds != null) {
                this.setNativeAds(pending.nativeAds);
            }
            if (pending.userId != null) {
                this.saveUserId(pending.userId);
            }
            if (pending.advertisingId != null) {
                this.saveAdvertisingId(pending.advertisingId);
            }
            if (pending.gender != null) {
                this.saveGender(pending.gender);
            }
            if (pending.segment != null) {
                this.saveSegment(pending.segment);
            }
            if (pending.country != null) {
                this.saveCountry(pending.country);
            }
            if (pending.language != null) {
                this.saveLanguage(pending.language);
            }
            if (pending.errorMessage != null) {
                this.saveErrorMessage(pending.errorMessage);
            }
            if (pending.clickUrl != null) {
                this.trackClick(pending.clickUrl);
            }
        } else {
            getInstance().logDebug(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    @Override
    public boolean isTrackingEnabled(String eventTag) {
        if (!delegate.isTrackingEnabled(eventTag)) {
            return false;
        }
        return true;
    }

    @Override
    public void flushEvents() {
        delegate.flushEvents();
    }

    @Override
    public boolean setPublisherId(String publisherId) {
        if (!delegate.setPublisherId(publisherId)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean setAppKey(String key) {
        if (!delegate.setAppKey(key)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean saveUserAgent(String userAgent) {
        if (!this.delegate.saveUserAgent(userAgent)) {
            pending.userAgent = userAgent;
            return false;
        }
        return true;
    }

    @Override
    public void removeKey(String key) {
        delegate.removeKey(key);
    }

    @Override
    public boolean saveLanguage(String language) {
        if (!delegate.saveLanguage(language)) {
            pending.language = language;
            return false;
        }
        return true;
    }

    @Override
    public boolean setConsentGiven(boolean consent) {
        // Like the session token, consent is recorded before forwarding whatever the delegate
        // returns.
        pending.consent = consent;
        return delegate.setConsentGiven(consent);
    }

    @Override
    public boolean setTemplateAds(List<TemplateAdItem> templateAds) {
        if (!delegate.setTemplateAds(templateAds)) {
            // The list reference itself is kept, not a copy, so later changes made through the
            // caller's list show up on replay.
            pending.templateAds = templateAds;
            return false;
        }
        return true;
    }

    @Override
    public boolean setNativeAds(List<NativeAdItem> nativeAds) {
        if (!delegate.setNativeAds(nativeAds)) {
            pending.nativeAds = nativeAds;
            return false;
        }
        return true;
    }

    @Override
    public void setSdkVersion(String version) {
        delegate.setSdkVersion(version);
    }

    @Override
    public void setAppId(String appId) {
        delegate.setAppId(appId);
    }

    @Override
    public boolean setInterstitialAds(List<AdItem> interstitialAds) {
        if (!delegate.setInterstitialAds(interstitialAds)) {
            pending.interstitialAds = interstitialAds;
            return false;
        }
        return true;
    }

    @Override
    public boolean setRewardedAds(List<AdItem> rewardedAds) {
        if (!delegate.setRewardedAds(rewardedAds)) {
            pending.rewardedAds = rewardedAds;
            return false;
        }
        return true;
    }

    @Override
    public boolean saveCountry(String country) {
        if (!delegate.saveCountry(country)) {
            pending.country = country;
            return false;
        }
        return true;
    }

    @Override
    public boolean checkPermission(String permission) {
        if (!delegate.checkPermission(permission)) {
            return false;
        }
        return true;
    }

    @Override
    public void trackEvent(String eventToken) {
        delegate.trackEvent(eventToken);
    }

    @Override
    public void trackInstall(String value) {
        delegate.trackInstall(value);
    }

    @Override
    public boolean trackClick(String clickUrl) {
        // Click URLs are kept on refusal, while trackView and trackEvent keep nothing.
        if (!delegate.trackClick(clickUrl)) {
            pending.clickUrl = clickUrl;
            return false;
        }
        return true;
    }

    @Override
    public void trackView(String url) {
        delegate.trackView(url);
    }

    @Override
    public boolean checkCampaign(String id) {
        if (!delegate.checkCampaign(id)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean saveAdvertisingId(String advertisingId) {
        if (!delegate.saveAdvertisingId(advertisingId)) {
            pending.advertisingId = advertisingId;
            return false;
        }
        return true;
    }

    @Override
    public boolean saveSegment(String segment) {
        if (!delegate.saveSegment(segment)) {
            pending.segment = segment;
            return false;
        }
        return true;
    }

    @Override
    public boolean saveUserId(String userId) {
        if (!delegate.saveUserId(userId)) {
            pending.userId = userId;
            return false;
        }
        return true;
    }

    @Override
    public boolean checkConnection(String key) {
        if (!delegate.checkConnection(key)) {
            return false;
        }
        return true;
    }

    @Override
    public void resetState(String key) {
        delegate.resetState(key);
    }

    @Override
    public boolean saveGender(String gender) {
        if (!delegate.saveGender(gender)) {
            pending.gender = gender;
            return false;
        }
        return true;
    }

    // Values kept until the delegate accepts them
    public static class PendingValues {
        /**
         * Written by setConsentGiven and setSessionToken but not replayed from here; the other
         * fields use null to mean nothing is pending for that kind.
         */
        boolean consent;
        String sessionToken;
        String userAgent = null;
        List<AdItem> interstitialAds = null;
        List<TemplateAdItem> templateAds = null;
        List<AdItem> rewardedAds = null;
        List<NativeAdItem> nativeAds = null;
        String userId = null;
        String advertisingId = null;
        String gender = null;
        String country = null;
        String language = null;
        String errorMessage = null;
        String segment = null;
        String clickUrl = null;
    }

}
