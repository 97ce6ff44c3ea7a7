/*
 * Checks that events and ad events are written to the log as JSON payloads once EventLog is
 * initialized and started, and that a session start time is recorded. Logging is enabled first,
 * and init runs before start. payload finds a log entry by its name field and parses it, and the
 * test reads values from its params object.
 */
package com.britelix.inmobi.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventLogTest {

    @Test
    public void loggedEventsReachTheReporterAsPayloadsOfAnOpenSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Logger.setEnabled(true);

        EventLog.init(app);
        EventLog.start(app);
        EventLog.logEvent("level_up", 3, true);
        EventLog.logAdEvent("max", "show", "", "", "rewarded", 0.02, "USD", "home", "max", "unit1");

        JSONObject event = payload("level_up");
        assertEquals(3, event.getJSONObject("params").getInt("value"));
        // The ad event is found by "max", its first argument, and the revenue 0.02 is read from
        // its params.
        assertEquals(0.02, payload("max").getJSONObject("params").getDouble("revenue"), 1e-9);
        assertTrue(LogIdentity.getSessionStart() > 0);
    }

    /**
     * Returns the first captured log message containing the exact "name":"<name>" pair, and fails
     * the test when none matches.
     */
    private static JSONObject payload(String name) throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("\"name\":\"" + name + "\"")) {
                return new JSONObject(item.msg);
            }
        }
        throw new AssertionError("no payload for " + name);
    }
}
