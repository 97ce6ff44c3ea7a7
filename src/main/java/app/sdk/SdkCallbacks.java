package app.sdk;

import com.cocos.lib.CocosJavascriptJavaBridge;

import org.json.JSONObject;

import app.ads.display.BaseSdkDelegate;
import app.ads.display.SdkActivityHandler;

// The game's delegate: each value goes to the game script as a call of the function the key names. Until the script
// has enabled the SDK the game takes nothing, and the session manager keeps the values for it.
public class SdkCallbacks extends BaseSdkDelegate {

    @Override
    protected boolean report(String key, String value) {
        if (!SdkActivityHandler.getInstance().enabled) {
            return false;
        }
        CocosJavascriptJavaBridge.evalString(key + "(" + JSONObject.quote(value) + ")");
        return true;
    }
}
