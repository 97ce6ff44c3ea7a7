package sdk.config;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// The SDK configuration the start hands on, read from sdk_config.json, which ships with the app: the token the
// package id is checked against, the config map (ad units, Adjust event names to their tokens) and the Adjust app
// token. The shipped file configures none of them.
public class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();
    private final Map<String, String> extras = new HashMap<>();
    private String token = "";
    private String adjustToken = "";

    public static SdkConfig getInstance() {
        return instance;
    }

    public void refresh() {
        try (InputStream in = SdkConfig.class.getResourceAsStream("/sdk_config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            token = config.optString("token");
            adjustToken = config.optString("adjustToken");
            extras.clear();
            JSONObject map = config.optJSONObject("extras");
            for (Iterator<String> keys = map.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extras.put(key, map.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getToken() {
        return token;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getAdjustToken() {
        return adjustToken;
    }

    public void setAdjustToken(String token) {
        adjustToken = token;
    }
}
