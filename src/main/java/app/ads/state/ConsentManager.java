/*
 * Tracks ad consent and pushes it to SdkSessionManager and to preferences. updateConsent takes
 * server options, merging later ones into the first object it received, and tells the session
 * manager when the enabled flag changes. isConsentGranted answers from those options when present;
 * otherwise it uses a saved preference whose default depends on whether Adjust has stored an
 * attribution network.
 */
package app.ads.state;

import android.text.TextUtils;

import app.ads.display.SdkActivityHandler;
import app.ads.display.SdkSessionManager;
import app.model2.SettingsResponse.Options;
import app.util3.AppHelper;
import app.util3.EventTracker;
import app.util3.NetworkUtils;

import com.britelix.inmobi.common.adjust.AdjustSdk;
import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.sdk.ads.AdState;

import org.json.JSONObject;

import strings.StringDecoder;

public class ConsentManager {
    private static final ConsentManager instance;
    private static final String TAG;
    /**
     * Set when isConsentGranted reads a granted preference; clear does not reset it.
     */
    private boolean consentAccepted = false;
    /**
     * Limits updateConsent to writing the preference on its first call only; clear does not reset
     * it either.
     */
    private boolean consentSaved = false;
    public Options consentState = null;
    public boolean lastConsent = false;
    public String sdkKey;

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
        instance = new ConsentManager();
    }

    private boolean hasAdjustNetwork() {
        String network = AdjustSdk.getStoredNetwork();
        String message = StringDecoder.decode(new byte[]{}, "") + network;
        return !TextUtils.isEmpty(network);
    }

    public static ConsentManager getInstance() {
        return instance;
    }

    public String getSdkKey() {
        return this.sdkKey;
    }

    public void reportConsent() {
        // Runs only before any server options have arrived and while the activity handler is
        // enabled. The locally derived answer is logged and pushed to the session manager.
        if (this.consentState == null && SdkActivityHandler.getInstance().enabled) {
            boolean consentGranted = isConsentGranted();
            EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""), consentGranted ? StringDecoder.decode(new byte[]{1}, "") : StringDecoder.decode(new byte[]{4}, ""), true);
            SdkSessionManager.getInstance().setConsentGiven(consentGranted);
        }
    }

    public void updateConsent(Options state, JSONObject rawJson) {
        Options options = this.consentState;
        // The first options object is kept and later ones are merged into it, so consentState
        // keeps pointing at the same object.
        if (options == null) {
            this.consentState = state;
        } else {
            options.readFromJson(state, rawJson);
        }

        if (this.consentState == null) {
            return;
        }

        EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""), this.consentState.enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), true);

        // A change from the last value is pushed and saved. For example, first options with
        // enabled true against the initial false trigger setConsentGiven(true). An unchanged false
        // is still pushed once when the preference had shown consent and nothing has been saved
        // yet.
        if (consentState.enabled != lastConsent) {
            EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""), consentState.enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), true);
            SdkSessionManager.getInstance().setConsentGiven(consentState.enabled);
            AppHelper.saveBoolean(AdState.getContext(), StringDecoder.decode(new byte[]{}, ""), consentState.enabled);
        } else if (!this.consentState.enabled && !consentSaved && consentAccepted) {
            EventLog.logEvent(StringDecoder.decode(new byte[]{}, ""), consentState.enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), true);
            SdkSessionManager.getInstance().setConsentGiven(consentState.enabled);
        }

        lastConsent = consentState.enabled;
        if (!consentSaved) {
            AppHelper.saveBoolean(AdState.getContext(), StringDecoder.decode(new byte[]{}, ""), consentState.enabled);
            consentSaved = true;
        }

        // Called after lastConsent is updated, so here it simply follows consentState.enabled.
        if (this.isConsentGranted()) {
            EventTracker.logEventWithValue(AdState.getContext(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void setSdkKey(String value) {
        // Null or empty keys are ignored, leaving any earlier key and session token in place.
        if (!TextUtils.isEmpty(value)) {
            this.sdkKey = value;
            String message = StringDecoder.decode(new byte[]{}, "") + value;
            SdkSessionManager.getInstance().setSessionToken(value);
        }
    }

    public boolean isConsentGranted() {
        if (consentState != null) {
            boolean granted = true;
            // With options present, consent is refused only when both the last value and the
            // current flag are false.
            if (!lastConsent && !consentState.enabled) {
                granted = false;
            }
            return granted;
        }

        // When offline, the in-memory last value is used, which stays false until updateConsent
        // sets it.
        if (!NetworkUtils.isNetworkOnline(AdState.getContext())) {
            return this.lastConsent;
        }

        boolean attributed = this.hasAdjustNetwork();
        // The Adjust check only supplies the default for a preference that was never written.
        boolean granted = AppHelper.getBooleanPref(AdState.getContext(), StringDecoder.decode(new byte[]{}, ""), attributed);
        if (granted) {
            consentAccepted = true;
        }
        return granted;
    }

    // Forgets the consent state kept so far, as if none had been given.
    public void clear() {
        consentState = null;
        lastConsent = false;
        sdkKey = null;
    }

    public float getWeight() {
        return 100.0F;
    }
}
