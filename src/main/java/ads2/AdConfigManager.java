package ads2;

import ads4.AdManager2;
import com.britelix.inmobi.common.log.EventLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The game's ad settings and numbered events: the ad config that the server pushes, the ids to preload, the
// region, the session, and the app id, custom data and limit the game names; recorded events wait until flush hands
// them to the event log.
public class AdConfigManager {
    private static final AdConfigManager instance = new AdConfigManager();
    private final List<Runnable> pending = new ArrayList<>();
    private List<Integer> preloadIds;
    private String region;
    private String session;
    private String appId;
    private String customData;
    private int limit;

    public static AdConfigManager getInstance() {
        return instance;
    }

    public void processAd(String payload) {
        AdManager2.getInstance().initSdk(payload);
    }

    public void setPreloadIds(List<Integer> ids) {
        preloadIds = ids;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public synchronized void recordEvent(int eventId, String label) {
        pending.add(() -> EventLog.logEvent(String.valueOf(eventId), label, false));
    }

    public synchronized void recordEventWithParams(int eventId, Map<String, String> params) {
        Map<String, Object> copy = new HashMap<>(params);
        pending.add(() -> EventLog.logMapEvent(String.valueOf(eventId), copy));
    }

    public synchronized void flush() {
        for (Runnable event : pending) {
            event.run();
        }
        pending.clear();
    }
}
