package app.offerwall;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.britelix.inmobi.common.log.EventLog;

import java.util.HashMap;
import java.util.Map;

// The offer wall ads.AdManager starts with the SDK config, shows in the game's view and closes by tag; it keeps the
// consent switches it is given.
public class OfferWall {
    private static final OfferWall instance = new OfferWall();
    private final Map<String, Boolean> consents = new HashMap<>();
    private final Map<String, String> config = new HashMap<>();
    private OfferListener listener;
    private ViewGroup container;

    public static OfferWall getInstance() {
        return instance;
    }

    public void init(Application application, Map<String, String> params) {
        config.clear();
        config.putAll(params);
    }

    public void configure(String key, boolean enabled) {
        consents.put(key, enabled);
    }

    public void setListener(OfferListener listener) {
        this.listener = listener;
    }

    public void showIn(Activity activity, ViewGroup container) {
        this.container = container;
    }

    // An offer-wall event of the game (its phase, event id and what was spent) goes to the event log.
    public void send(String phase, String eventId, int spend) {
        EventLog.logMapEvent(phase, Map.of("event", eventId, "spend", spend));
    }

    public void close(String tag) {
        container = null;
    }
}
