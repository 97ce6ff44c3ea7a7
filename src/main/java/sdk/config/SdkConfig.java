package sdk.config;

import java.util.HashMap;
import java.util.Map;

// The SDK configuration the start hands on: the config map (ad units, Adjust event names to their tokens) and
// the Adjust app token. No build of this project ships them, so both stay empty until the start's config fills them.
public class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();
    private final Map<String, String> extras = new HashMap<>();
    private String adjustToken = "";

    public static SdkConfig getInstance() {
        return instance;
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
