package startup;

import android.app.Application;

import com.britelix.inmobi.common.adjust.AdjustSdk;

import sdk.config.SdkConfig;

// The program's initializer, run by SdkFacade.initAdSdk: starts Adjust with the configured app token and hands it
// the config map, whose event names map to Adjust event tokens.
public class AppInitializer {

    private static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Application app) {
        SdkConfig config = SdkConfig.getInstance();
        AdjustSdk.init(app, config.getAdjustToken());
        AdjustSdk.setExtraParams(config.getExtras());
    }
}
