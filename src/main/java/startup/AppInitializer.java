package startup;

import android.app.Application;

import com.britelix.inmobi.common.adjust.AdjustSdk;
import com.miterix.fyber.display.MediationSdk;

import ads2.AdEventHandler;
import app.ads.session.SessionManager;
import app.ads.state.ConfigManager;
import app.analytics.AnalyticsTracker;
import app.referrer.InstallReferrerManager;
import app.sdk.SdkCallbacks;
import app.session.SessionReporter;
import app.session.SessionTracker;
import app.tracking.EventTracker;

import sdk.config.SdkConfig;

// The program's initializer, run by SdkFacade.initAdSdk: starts Adjust with the configured app token and hands it
// the config map, whose event names map to Adjust event tokens; starts the analytics trackers with the map's revenue
// thresholds, which take the ad revenue reports (JSON) that MediationSdk passes on, and fetches the push token; starts the session tracker, which
// reports to the game's facade, fetches the install referrer, and opens the session with the game server, which the
// activity's attach restarts, with the handler of the ad and consent settings the server pushes.
public class AppInitializer {

    private static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Application app) {
        SdkConfig config = SdkConfig.getInstance();
        AdjustSdk.init(app, config.getAdjustToken());
        AdjustSdk.setExtraParams(config.getExtras());
        AnalyticsTracker.getInstance().init();
        AnalyticsTracker.getInstance().onPayloadReceived(ConfigManager.getInstance().getString("revenueThresholds", ""));
        EventTracker.getInstance().enableDebugLogging();
        MediationSdk.setListener(revenue -> {
            AnalyticsTracker.getInstance().onConfigReceived(revenue);
            EventTracker.getInstance().trackJsonRevenue(revenue);
        });
        AnalyticsTracker.getInstance().fetchPushToken();
        SessionTracker sessions = new SessionTracker();
        sessions.init(app, new SessionReporter());
        sessions.start(app);
        InstallReferrerManager.getInstance().startConnection(app);
        AdEventHandler.getInstance().register();
        SessionManager.getInstance().refresh();
        SdkCallbacks game = new SdkCallbacks();
        ads.AdManager.getInstance().setUserListener(game);
        ads.AdManager.getInstance().setImpressionListener(game);
        ads.AdManager.getInstance().setGlobalListener(game);
        ads.AdManager.getInstance().setBannerListener(game);
        ads.AdManager.getInstance().startSdks(app);
    }
}
