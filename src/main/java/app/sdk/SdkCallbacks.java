package app.sdk;

import com.cocos.lib.CocosJavascriptJavaBridge;

import org.json.JSONObject;

import app.ads.display.BaseSdkDelegate;
import app.ads.display.SdkActivityHandler;
import callback.StringAdCallback;
import listener.AdCallback;

// The game's delegate: each value goes to the game script as a call of the function the key names. Until the script
// has enabled the SDK the game takes nothing, and the session manager keeps the values for it. It is also the game's
// ad listener, which the start sets: each ad outcome (by placement id) and each popup event (as JSON) goes to the
// script as a call of the function named like the event.
public class SdkCallbacks extends BaseSdkDelegate implements StringAdCallback, AdCallback {

    @Override
    protected boolean report(String key, String value) {
        if (!SdkActivityHandler.getInstance().enabled) {
            return false;
        }
        CocosJavascriptJavaBridge.evalString(key + "(" + JSONObject.quote(value) + ")");
        return true;
    }

    @Override
    public void onAdLoaded(String id) {
        report("onAdLoaded", id);
    }

    @Override
    public void onAdFailed(String id) {
        report("onAdFailed", id);
    }

    @Override
    public void onAdShown(String id) {
        report("onAdShown", id);
    }

    @Override
    public void onAdClicked(String id) {
        report("onAdClicked", id);
    }

    @Override
    public void onAdCompleted(String id) {
        report("onAdCompleted", id);
    }

    @Override
    public void onAdClosed(String id) {
        report("onAdClosed", id);
    }

    @Override
    public void onAdImpression(String json) {
        report("onAdImpression", json);
    }

    @Override
    public void onAdClick(String json) {
        report("onAdClick", json);
    }

    @Override
    public void onAdStore(String json) {
        report("onAdStore", json);
    }

    @Override
    public void onAdRewarded(String json) {
        report("onAdRewarded", json);
    }
}
