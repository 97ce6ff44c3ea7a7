/*
 * Routes network messages from the event bus into ad configuration and consent handling. register
 * subscribes the shared instance for event code 9. onEvent then picks a handler from the message
 * path and hands the message body to either AdConfigManager or ConsentManager.
 */
package ads2;

import app.ads.state.ConsentManager;
import app.events.EventBus;
import app.events.EventListener;
import app.model2.SettingsResponse;
import app.protocol.NetMessage;
import com.britelix.inmobi.sdk.ads.AdManager;
import org.json.JSONObject;
import strings.StringDecoder;

public class AdEventHandler implements EventListener {
    private static AdEventHandler instance;

    /**
     * Created on the first call and reused after that.
     */
    public static AdEventHandler getInstance() {
        if (instance == null) {
            instance = new AdEventHandler();
        }
        return instance;
    }

    private void applyAdConfig(String payload) {
        AdConfigManager.getInstance().processAd(payload);
    }

    private void updateConsent(String payload) {
        try {
            // The payload is parsed twice: once into an Options object and once as a raw
            // JSONObject, and both go to ConsentManager. If either parse throws, no update is
            // made.
            SettingsResponse.Options options = AdManager.getInstance().fromJson(payload, SettingsResponse.Options.class);
            ConsentManager.getInstance().updateConsent(options, new JSONObject(payload));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(int eventCode, Object data) {
        // Only code 9, the code that register subscribes to, is handled.
        if (eventCode != 9) {
            return;
        }
        try {
            NetMessage message = (NetMessage) data;
            String eventType = message.path;
            int action = -1;
            // The hash test is a quick filter, and equals confirms the match because different
            // strings can share a hash. A path that matches neither check leaves action at -1, so
            // nothing runs.
            int hash = eventType.hashCode();

            // Match the message type by hash first, then by exact string.
            if (hash != -1460473257) {
                if (hash == 1669335778 && eventType.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    action = 0;
                }
            } else if (eventType.equals(StringDecoder.decode(new byte[]{}, ""))) {
                action = 1;
            }

            switch (action) {
                case 0:
                    updateConsent(message.data);
                    break;

                case 1:
                    applyAdConfig(message.data);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void register() {
        EventBus.getInstance().subscribe(this, 9);
    }
}
