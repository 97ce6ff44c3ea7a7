package app.reporting;

import com.britelix.inmobi.common.log.EventLog;

// The game's events for the event log: each name with its data.
public class EventReporter {

    public void report(String name, String data) {
        EventLog.logEvent(name, data, false);
    }
}
