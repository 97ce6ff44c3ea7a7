/*
 * Starts the ATSDK ad SDK with an app id and key, then hands the device id from LogIdentity to
 * ATSDK's custom map. When no id is available yet, a static task retries on the AdState handler.
 * The retry counter and task are static, so every init call shares them. Debuggable apps also get
 * network logging and integration checking.
 */
package app.rewardvideo;

import android.app.Application;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.britelix.inmobi.common.adjust.SharedPrefs;
import com.britelix.inmobi.common.log.LogIdentity;
import com.britelix.inmobi.sdk.ads.AdState;

import codec.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class SdkInitializer {
    private static final String customMapKey = StringDecoder.decode(new byte[]{}, "");
    private static SdkInitializer instance = null;

    private SdkInitializer() {}

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Counts retryTask runs for the whole process and is never reset, so the limit covers all init
     * calls together.
     */
    private static int retryCount = 0;
    private static final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            retryCount++;
            // The counter rises before this check, so runs 1 to 7 read the device id and the
            // eighth stops.
            if (retryCount >= 8) {
                return;
            }
            String deviceId = LogIdentity.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(new byte[]{}, ""), deviceId);
                ATSDK.initCustomMap(map);
            } else {
                // Reposts itself every 2000 ms until an id appears or the limit is reached.
                AdState.getHandler().postDelayed(this, 2000);
            }
        }
    };

    public void init(Application app, String appId, String appKey) {
        ATSDK.init(app, appId, appKey);
        String deviceId = LogIdentity.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            StringDecoder.decode(new byte[]{}, "");
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, ""), deviceId);
            ATSDK.initCustomMap(map);
        } else {
            // With no id yet, the lookup is deferred to retryTask instead of being skipped.
            AdState.getHandler().postDelayed(retryTask, 2000);
        }
        // Network logging and integration checking run only when SharedPrefs reports the app as
        // debuggable.
        if (SharedPrefs.isDebuggable(app)) {
            ATSDK.setNetworkLogDebug(true);
            ATSDK.integrationChecking(app);
        }
    }
}
