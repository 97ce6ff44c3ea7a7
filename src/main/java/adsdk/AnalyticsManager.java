package adsdk;

import com.britelix.inmobi.sdk.ads.AdState;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

// Starts the Bigo SDK once for the Bigo ad managers and tells each manager that asked when it is up, whether this
// start brought it up or BigoAdManager's own (reportSdkInitialized).
public class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();
    private final List<SdkInitListener> waiting = new ArrayList<>();
    private boolean starting = false;

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void init(final String appKey, SdkInitListener listener) {
        if (BigoAdSdk.isInitialized()) {
            listener.onInitSuccess();
            return;
        }
        synchronized (this) {
            waiting.add(listener);
            if (starting) {
                return;
            }
            starting = true;
        }
        AdConfig config = new AdConfig.Builder().setAppId(appKey).setDebug(AdState.isDebug()).build();
        BigoAdSdk.initialize(AdState.getApplication(), config, () -> reportSdkInitialized(appKey));
    }

    public void reportSdkInitialized(String appKey) {
        List<SdkInitListener> started;
        synchronized (this) {
            started = new ArrayList<>(waiting);
            waiting.clear();
            starting = false;
        }
        for (SdkInitListener listener : started) {
            listener.onInitSuccess();
        }
    }
}
