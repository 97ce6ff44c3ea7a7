/*
 * The contract LogReporter implements: queue events, trigger or schedule flushes, and switch
 * uploading on or off.
 */
package com.britelix.inmobi.common.log;

import event.EventData;

public interface ReportController {
    void scheduleFlush();

    void setEnabled(boolean enabled);

    void onStop();

    void enqueue(String payload, EventData data, boolean forceFlush);
    void flushNow();
    void flushOnResume();
    void resetFlushCounter();
}
