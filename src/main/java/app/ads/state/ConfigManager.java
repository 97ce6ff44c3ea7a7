package app.ads.state;

import codec.StringDecoder;
import sdk.config.SdkConfig;

// The app's config values, read from SdkConfig's config map: the Bigo start's extra among them, and the score, the
// seconds the launcher waits between native ads.
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private static final String AD_EXTRA = StringDecoder.decode(new byte[]{}, "");

    public static ConfigManager getInstance() {
        return instance;
    }

    public boolean hasKey(String key) {
        return SdkConfig.getInstance().getExtras().containsKey(key);
    }

    public String getString(String key, String defaultValue) {
        return hasKey(key) ? SdkConfig.getInstance().getExtras().get(key) : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return hasKey(key) ? Boolean.parseBoolean(getString(key, null)) : defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return Float.parseFloat(getString(key, null));
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getScore() {
        return getFloat("score", 0f);
    }

    public String getAdExtra() {
        return SdkConfig.getInstance().getExtras().get(AD_EXTRA);
    }
}
