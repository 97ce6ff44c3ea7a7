package app.ads.state;

import codec.StringDecoder;
import sdk.config.SdkConfig;

// The app's config values, read from SdkConfig's config map: the Bigo start's extra among them.
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private static final String AD_EXTRA = StringDecoder.decode(new byte[]{}, "");

    public static ConfigManager getInstance() {
        return instance;
    }

    public String getAdExtra() {
        return SdkConfig.getInstance().getExtras().get(AD_EXTRA);
    }
}
