package app.net.listener;

import org.json.JSONException;
import org.json.JSONObject;

import com.belbevan.discuss.numbers.east.BuildConfig;

// The client's part of the handshake: what it is and which version speaks.
public class HandshakeInfo {

    public static JSONObject create() throws JSONException {
        JSONObject sys = new JSONObject();
        sys.put("type", "android");
        sys.put("version", BuildConfig.VERSION_NAME);
        JSONObject info = new JSONObject();
        info.put("sys", sys);
        info.put("user", new JSONObject());
        return info;
    }
}
